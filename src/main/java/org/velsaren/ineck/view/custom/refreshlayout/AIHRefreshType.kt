package org.velsaren.ineck.view.custom.refreshlayout

/**
 * 刷新UI状态
 */
enum class AIHRefreshType {
    /**
     * 正在拉取控件
     */
    PULL,

    /**
     * 正在刷新
     */
    REFRESHING,

    /**
     * 拉动控件到可刷新位置
     */
    RELEASE,

    /**
     * 停止刷新
     */
    FINISHED
}
