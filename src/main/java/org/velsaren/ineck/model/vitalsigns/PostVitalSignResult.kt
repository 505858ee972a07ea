package org.velsaren.ineck.model.vitalsigns

/**
 * The data of the answer to a posted vital sign; nothing of it is read.
 */
class PostVitalSignResult
