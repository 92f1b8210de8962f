package app.config

/**
 * Keep this list in step with the manifest when a scheme is added.
 */
object AppConfig {
    /** The schemes of OpenActivity's VIEW intent-filter in the manifest. */
    fun supportedSchemes(): List<String> = listOf("playerafasti")
}
