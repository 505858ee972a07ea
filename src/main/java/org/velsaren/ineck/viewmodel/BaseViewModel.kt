/*
 * An open base class extending the AndroidX ViewModel with no added members; subclasses inherit
 * its lifecycle-scoped retention.
 */
package org.velsaren.ineck.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel()
