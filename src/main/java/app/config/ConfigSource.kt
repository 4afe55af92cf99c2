package app.config

/**
 * The configuration source that view models receive as their repository.
 */
interface ConfigSource
