/*
 * Holds two lists of Follow entries, one for followers and one for following.
 */
package org.velsaren.ineck.model.angles

data class FollowList(
    val followers_list: List<Follow>,
    val following_list: List<Follow>
)
