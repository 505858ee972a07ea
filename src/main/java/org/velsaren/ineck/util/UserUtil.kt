/*
 * Converts user records from two login libraries (an Authing UserInfo and an Auth0 UserProfile)
 * into the app's User model. It puts the result in the shared global user and stores users and the
 * session token on the device. Each onLoadSuccess converts through toUser, which maps gender
 * through toGender, then assigns the global user and writes token through SPUtil. saveToLocal and
 * loadByLocal read and write the same SharedPreferences keys, so a key renamed in one must change
 * in the other. saveUserInfo merges a remote User into a local one and then calls saveToLocal.
 */
package org.velsaren.ineck.util

import android.content.Context
import android.content.SharedPreferences

import cn.authing.guard.data.UserInfo

import com.auth0.android.result.UserProfile

import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.viewmodel.user

/**
 * Equals 259200, which is three days when counted in seconds.
 */
const val Limit_Time = 3 * 24 * 60 * 60L
/**
 * Only the UserInfo path writes this, from its idToken; the UserProfile path stores whatever value
 * it already holds.
 */
var token = ""
/**
 * Opened on first access, so baseApplication must be initialised before any read or write here.
 */
val userSP: SharedPreferences by lazy {
    baseApplication.getSharedPreferences("user", Context.MODE_PRIVATE)
}

/**
 * A null receiver returns with the global user and token untouched; otherwise both are replaced
 * and the token is stored.
 */
fun UserInfo?.onLoadSuccess() {
    this ?: return
    user = this.toUser()
    token = idToken
    LogUtil.d("UserInfoMessage:$user token:$token")
    SPUtil.putString("token", token)
}

/**
 * The literal string "null" counts as missing, so a name of "null" becomes "User" and an email of
 * "null" becomes "". Height and weight come from mapped custom data; "172.5" parses to 172.5,
 * while an empty or non-numeric value falls back to 0.0.
 */
fun UserInfo.toUser(): User {
    return User(this.id).apply {
        name = this@toUser.name.let {
            if (it == "null") null else it
        } ?: "User"
        birthdate = this@toUser.birthday.let {
            if (it == "null") null else it
        } ?: ""
        email = this@toUser.email.let {
            if (it == "null") null else it
        } ?: ""
        gender = this@toUser.gender?.toGender() ?: ""
        height = this@toUser.getMappedData("height").toDoubleOrNull() ?: 0.0
        weight = this@toUser.getMappedData("weight").toDoubleOrNull() ?: 0.0
        photo = this@toUser.photo ?: ""
    }
}

/**
 * All fields go through one editor and apply, which updates the in-memory preferences at once and
 * writes to disk in the background.
 */
fun User.saveToLocal() {
    userSP.edit()
        .putString("uuid", uuid)
        .putString("name", name)
        .putString("email", email)
        .putString("photo", photo)
        .putString("gender", gender)
        .putDouble("height", height)
        .putDouble("weight", weight)
        .putInt("age", age)
        .putString("birthdate", birthdate)
        .putBoolean("isWeightMetric", isWeightMetric)
        .putBoolean("isHeightMetric", isHeightMetric)
        .putLong("vipStartDate", vipStartDate)
        .putLong("vipEndDate", vipEndDate)
        .putLong("vipActiveTime", vipActiveTime)
        .putBoolean("vipStatus", vipStatus)
        .putBoolean("memberTrial", memberTrial)
        .putInt("membershipId", membershipId)
        .putString("membershipName", membershipName)
        .putInt("followersNumber", followersNumber)
        .putInt("followingNumber", followingNumber)
        .putInt("articleViews", articleViews)
        .apply()
}

/**
 * The receiver is never read; the global user is always replaced by a fresh User rebuilt from
 * storage, using defaults such as gender "U", metric units on and membershipId -1 for keys never
 * saved.
 */
fun User?.loadByLocal() {
    user = User().apply {
        uuid = userSP.getString("uuid", "")!!
        name = userSP.getString("name", "")!!
        email = userSP.getString("email", "")!!
        photo = userSP.getString("photo", "")!!
        gender = userSP.getString("gender", "U")!!
        height = userSP.getDouble("height", 0.0)
        weight = userSP.getDouble("weight", 0.0)
        birthdate = userSP.getString("birthdate", "")!!
        age = userSP.getInt("age", 0)
        isWeightMetric = userSP.getBoolean("isWeightMetric", true)
        isHeightMetric = userSP.getBoolean("isHeightMetric", true)
        vipStartDate = userSP.getLong("vipStartDate", 0)
        vipEndDate = userSP.getLong("vipEndDate", 0)
        vipActiveTime = userSP.getLong("vipActiveTime", 0)
        vipStatus = userSP.getBoolean("vipStatus", false)
        memberTrial = userSP.getBoolean("memberTrial", false)
        membershipId = userSP.getInt("membershipId", -1)
        membershipName = userSP.getString("membershipName", "")!!
        followersNumber = userSP.getInt("followersNumber", 0)
        followingNumber = userSP.getInt("followingNumber", 0)
        articleViews = userSP.getInt("articleViews", 0)
    }
}

/**
 * Unlike the UserInfo path this does not refresh token, so it stores the value left by an earlier
 * sign-in or the empty initial string.
 */
fun UserProfile?.onLoadSuccess() {
    this ?: return
    user = this.toUser()
    LogUtil.d("UserProfileMessage$user token:$token")
    SPUtil.putString("token", token)
}

fun UserProfile.toUser(): User {
    // Without an id the caller gets a default User and no profile fields are copied.
    val id = this.getId() ?: return User()
    return User(id).apply {
        name = this@toUser.name.let {
            if (it == "null") null else it
        } ?: "User"
        email = this@toUser.email.let {
            if (it == "null") null else it
        } ?: ""
        // Empty metadata marks height and weight as -1.0 and leaves every other field at its
        // default; saveUserInfo treats these non-positive values as unknown.
        if (this@toUser.getUserMetadata().isEmpty()) {
            weight = -1.0
            height = -1.0
            return@apply
        }
        // Metadata values override the profile fields; numeric ones fall back to their default
        // when they fail to parse, e.g. age "abc" gives 0, and booleans are true only for "true"
        // in any letter case, so "yes" gives false.
        name = this@toUser.getUserMetadata().getOrDefault("name",name).toString()
        gender = this@toUser.getUserMetadata().getOrDefault("gender","U").toString().toGender()
        height = this@toUser.getUserMetadata().getOrDefault("height","-1.0").toString().toDoubleOrNull() ?:-1.0
        weight = this@toUser.getUserMetadata().getOrDefault("weight","-1.0").toString().toDoubleOrNull() ?:-1.0
        photo = this@toUser.getUserMetadata().getOrDefault("picture","").toString()
        birthdate = this@toUser.getUserMetadata().getOrDefault("birthdate","").toString()
        // A blank "birthdate" entry falls back to the "birthday" key.
        if (birthdate.isBlank()){
            birthdate = this@toUser.getUserMetadata().getOrDefault("birthday","").toString()
        }
        age = this@toUser.getUserMetadata().getOrDefault("age","0").toString().toIntOrNull()?:0
        isWeightMetric = this@toUser.getUserMetadata().getOrDefault("isWeightMetric","true").toString().toBoolean()
        isHeightMetric = this@toUser.getUserMetadata().getOrDefault("isHeightMetric","true").toString().toBoolean()
        vipStartDate = this@toUser.getUserMetadata().getOrDefault("vipStartDate","0").toString().toLongOrNull()?:0
        vipEndDate = this@toUser.getUserMetadata().getOrDefault("vipEndDate","0").toString().toLongOrNull()?:0
        vipActiveTime = this@toUser.getUserMetadata().getOrDefault("vipActiveTime","0").toString().toLongOrNull()?:0
        vipStatus = this@toUser.getUserMetadata().getOrDefault("vipStatus","false").toString().toBoolean()
        memberTrial = this@toUser.getUserMetadata().getOrDefault("memberTrial","false").toString().toBoolean()
        membershipId = this@toUser.getUserMetadata().getOrDefault("membershipId","-1").toString().toIntOrNull()?:-1
        membershipName = this@toUser.getUserMetadata().getOrDefault("membershipName","").toString()
        followersNumber = this@toUser.getUserMetadata().getOrDefault("followersNumber","0").toString().toIntOrNull()?:0
        followingNumber = this@toUser.getUserMetadata().getOrDefault("followingNumber","0").toString().toIntOrNull()?:0
        articleViews = this@toUser.getUserMetadata().getOrDefault("articleViews","0").toString().toIntOrNull()?:0
    }
}

/**
 * English or Chinese labels map to M, F or U; any other string, including an already mapped code
 * like "M", is returned unchanged.
 */
fun String.toGender(): String {
    return when (this) {
        "Male", "男" -> "M"
        "Female", "女" -> "F"
        "Other", "其他" -> "U"
        else -> this
    }
}




fun saveUserInfo(local: User, remote: User) {
    // Non-positive remote values, such as the -1.0 set for empty metadata, keep the local
    // measurement: remote weight -1.0 with local 70.0 leaves 70.0.
    if (remote.weight > 0.0) local.weight = remote.weight
    if (remote.height > 0.0) local.height = remote.height
    // A blank remote birthdate falls back to local's birthday property rather than clearing the
    // field.
    if (remote.birthdate.isBlank()) {
        local.birthdate = local.birthday
    }else{
        local.birthdate = remote.birthdate
    }
    // Every other field is copied unconditionally, so remote defaults overwrite local values.
    local.apply {
        uuid = remote.uuid
        name = remote.name
        email = remote.email
        photo = remote.photo
        gender = remote.gender
        age = remote.age
        isWeightMetric = remote.isWeightMetric
        isHeightMetric = remote.isHeightMetric
        membershipId = remote.membershipId
        membershipName = remote.membershipName
        vipStartDate = remote.vipStartDate
        vipEndDate = remote.vipEndDate
        vipActiveTime = remote.vipActiveTime
        vipStatus = remote.vipStatus
        memberTrial = remote.memberTrial
        followersNumber = remote.followersNumber
        followingNumber = remote.followingNumber
        articleViews = remote.articleViews
    }
    // Only storage is updated; the global user is not reassigned here.
    local.saveToLocal()
}
