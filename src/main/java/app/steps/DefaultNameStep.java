/*
 * Step with a local name, a namespace prefix and an optional flag, whose added steps go to the
 * inherited chain. toString prints the name in prefix:local form.
 */
package app.steps;

public class DefaultNameStep extends AbstractStep {
	private static final long serialVersionUID = 428414912247718390L;

	/**
	 * Local name of node
	 */
	public String localName;

	/**
	 * Namespace prefix
	 */
	public String prefix;

	public boolean optional;

	public String getLocalName() {
		return (this.localName);
	}

	/**
	 * An empty prefix prints the local name alone, so local name "a" gives "[(DefaultNameStep):
	 * a]". A null prefix is not equal to "", so it prints "null:a".
	 */
	public String toString() {
		return ("[(DefaultNameStep): "
				+ ("".equals(getPrefix()) ? getLocalName() :
				getPrefix() + ":" + getLocalName())
				+ "]");
	}

	public String getPrefix() {
		return (this.prefix);
	}

	public boolean isOptional() {
		return (optional);
	}

	@Override
	public void addStep(Evaluable step) {
		this.chain.addStep(step);
	}
}
