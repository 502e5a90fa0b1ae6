/*
 * An open, empty ViewModel subclass for other view models to extend.
 */
package base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
