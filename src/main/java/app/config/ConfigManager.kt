/*
 * Wraps an Android Context as a ConfigSource and adds no members.
 */
package app.config

import android.content.Context

class ConfigManager(val context: Context) : ConfigSource
