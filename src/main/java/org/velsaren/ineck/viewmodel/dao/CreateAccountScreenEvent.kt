/*
 * Declares the single callback a create-account screen invokes for its next action.
 */
package org.velsaren.ineck.viewmodel.dao

interface CreateAccountScreenEvent
{
    fun onNextClick()
}
