package app.login;

public final class Marker {

}
