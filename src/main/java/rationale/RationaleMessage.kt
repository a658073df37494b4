package rationale

/**
 * 权限说明：向用户解释为何需要 permissions 中仍被拒绝的权限。
 */
data class RationaleMessage(val message: String, val permissions: List<String>)
