/*
 * Setters for profile fields (name, gender, birthday as a Calendar, height and weight as Double),
 * plus two ways to get a picture: from the camera or from the album.
 */
package org.velsaren.ineck.viewmodel.dao

import java.util.Calendar

interface PersonalDataEvent {
    /**
     * 设置用户名
     */
    fun setName(name: String)

    /**
     * 设置性别
     */
    fun setGender(gender: String)

    /**
     * 设置出生日期
     */
    fun setBirthday(calendar: Calendar)

    /**
     * 设置身高
     */
    fun setHeight(height: Double)

    /**
     * 设置体重
     */
    fun setWeight(weight: Double)

    /**
     * 点击相机拍照
     */
    fun getPictureFromCamera()

    /**
     * 点击相册取图
     */
    fun getPictureFromAlbum()
}
