/*
 * Subclasses FileProvider with no changes, giving a separate class name for a provider
 * declaration.
 */
package com.telrinia.global;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
