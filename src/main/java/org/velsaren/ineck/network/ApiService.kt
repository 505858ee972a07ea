/*
 * Declares the Retrofit endpoints the app uses to read and write the user's profile, questionnaire
 * answers, posture angle uploads and reports, follows, membership payments, exercise programs and
 * vital signs. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it. Most responses are wrapped in BaseResponse, while several uploads return a raw
 * ResponseBody and getAnglesRefactor returns MeanList directly. Every method defaults its
 * Authorization header to "Bearer " followed by token1, and user-scoped paths default their uuid
 * to uuid1. Kotlin evaluates these defaults each time a method is called without them, so the
 * token and user must already be set when such a call is made. Paths starting with a slash resolve
 * from the host root of the Retrofit base URL, while relative ones resolve under the base URL's
 * path, and addFollow takes its whole address from the caller through @Url.
 */
package org.velsaren.ineck.network

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.util.Locale
import java.util.TimeZone

import okhttp3.ResponseBody

import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.AnswerModel
import org.velsaren.ineck.model.CervicalVertebraeResult
import org.velsaren.ineck.model.Code
import org.velsaren.ineck.model.ExerciseResult
import org.velsaren.ineck.model.MemberShipLevel
import org.velsaren.ineck.model.PayResult
import org.velsaren.ineck.model.TimeCost
import org.velsaren.ineck.model.Utilization
import org.velsaren.ineck.model.WeChatResult
import org.velsaren.ineck.model.angles.AnglesHandle
import org.velsaren.ineck.model.angles.BackPain
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.FollowList
import org.velsaren.ineck.model.angles.LineChart
import org.velsaren.ineck.model.angles.MeanList
import org.velsaren.ineck.model.angles.NeckPain
import org.velsaren.ineck.model.angles.NeckPainHistoryUnit
import org.velsaren.ineck.model.angles.Odi
import org.velsaren.ineck.model.angles.OdiHistory
import org.velsaren.ineck.model.angles.Promis
import org.velsaren.ineck.model.angles.PromisHistory
import org.velsaren.ineck.model.angles.Record
import org.velsaren.ineck.model.angles.RecordScales
import org.velsaren.ineck.model.angles.Severity
import org.velsaren.ineck.model.angles.ToEmail
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.model.improvement.ImprovementProgramsData
import org.velsaren.ineck.model.improvement.ProgramModel
import org.velsaren.ineck.model.vitalsigns.BloodGlucose
import org.velsaren.ineck.model.vitalsigns.BloodOxygen
import org.velsaren.ineck.model.vitalsigns.BloodPressure
import org.velsaren.ineck.model.vitalsigns.BodyTemperature
import org.velsaren.ineck.model.vitalsigns.HeartRate
import org.velsaren.ineck.model.vitalsigns.PostVitalSignResult
import org.velsaren.ineck.model.vitalsigns.VitalSignGroup
import org.velsaren.ineck.util.token
import org.velsaren.ineck.viewmodel.user

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 请求接口
 */
interface ApiService {

    /**
     * An interface property has no backing field, so this getter reads the shared token again on
     * every access instead of keeping a copy. Every default Authorization value in this interface
     * is built from it as "Bearer " plus this value at the moment the method is called. A token
     * replaced elsewhere is therefore picked up by the next Call created with the default header.
     * A Call that was built earlier keeps the header string it was built with. Passing the token
     * argument explicitly bypasses this property entirely.
     */
    val token1: String
        get() = token

    /**
     * Reads user.uuid on every access, so the default uuid path segment always follows whichever
     * user object is current when a method is called. getInfo and updateInfo read user.uuid
     * directly rather than through this property, which gives the same value. The value is placed
     * into the URL as a {uuid} path segment, and Retrofit encodes it as such. Callers that need
     * another profile's data must pass uuid explicitly. A user that is not yet set when a default
     * is evaluated affects every user-scoped method here.
     */
    val uuid1: String
        get() = user.uuid

    /**
     * 获取颈椎第二部分结果
     */
    @GET("/questionnaire/evaluation/cervical_vertebrae")
    fun getCervicalVertebraeResult(
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<CervicalVertebraeResult>>

    /**
     * 提交颈椎第二部分问题作答
     */
    @POST("/questionnaire/evaluation/cervical_vertebrae")
    fun postCervicalVertebrae(
        @Body body: AnswerModel,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<JsonElement>>

    /**
     * 获取上次的参数
     */
    @GET("/v2/profiles/info")
    fun getInfo(
        @Query("uuid") uuid: String = user.uuid,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<JsonObject>>

    /**
     * 存储个人参数
     */
    @POST("profiles/info")
    fun postInfo(
        @Body body: User,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<JsonObject>>

    /**
     * 修改个人参数
     */
    @PATCH("profiles/info")
    fun updateInfo(
        @Query("uuid") uuid: String = user.uuid,
        @Body body: Any = user,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<JsonObject>>

    /**
     * Fetches per-day severity entries for one angle type of a user over a date range and returns
     * them as BaseResponse holding a List of Severity. The fixed options interval=1d,
     * additionaloffset=0, fill=0 and precision=s sit in the relative path itself. Retrofit appends
     * from_date, to_date and timezone after them as further query parameters. For example, type
     * "neck" produces a request to angles_monthly/{uuid}/neck with those four fixed options
     * followed by the date range and timezone. The timezone defaults to the device's zone ID, such
     * as "Asia/Shanghai", read at call time, so the day boundaries follow the device setting
     * unless a caller passes another zone.
     */
    @GET("angles_monthly/{uuid}/{type}?interval=1d&additionaloffset=0&fill=0&precision=s")
    fun getAnglesMonthly(
        @Path("uuid") uuid: String = this.uuid1,
        @Path("type") type: String,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Query("timezone") timezone: String = TimeZone.getDefault().id,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<List<Severity>>>

    /**
     * 上传背部角度数据
     */
    @POST("angles_refactor/{uuid}/back?precision=s")
    fun postBackAngle(
        @Path("uuid") uuid: String = this.uuid1,
        @Body body: Any,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<ResponseBody>

    /**
     * 添加follow数据
     */
    @POST
    fun addFollow(
        @Url url: String,
        @Body body: Any = user,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<BaseResponse<JsonObject>>

    /**
     * 删除follow数据
     */
    @PATCH("follows/{uuid}/follow")
    fun deleteFollow(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("following_id") following_id: String,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<BaseResponse<JsonObject>>

    /**
     * 获取follow列表
     */
    @GET("follows/{uuid}/follow")
    fun getFollows(
        @Path("uuid") uuid: String = this.uuid1,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<BaseResponse<FollowList>>

    /**
     * 获取会员套餐二维码
     */
    @POST("/user/membership/wechat_pay")
    fun postWechatPay(
        @Body body: MemberShipLevel,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<WeChatResult>>

    /**
     * 获取会员套餐订单详情
     */
    @GET("/user/membership/wechat_official_pay_transaction")
    fun getWechatBill(
        @Query("out_trade_no") outTradeNo: String,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<PayResult>>

    /**
     * 激活兑换码
     */
    @POST("/user/membership/redemption_code/activate")
    fun postRedemptionCodeActivate(
        @Body body: Code,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonElement>>

    /**
     * 获取免费试用资格
     */
    @POST("/user/membership/free_trial")
    fun postFreeTrial(
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonElement>>

    /**
     * 获取用户运动座位时长
     */
    @GET("/v2/user/utilization/time")
    fun getUserUtilizationTime(
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<TimeCost>>

    /**
     * 新增用户坐位时长
     */
    @POST("/v2/user/utilization/time")
    fun postUserUtilizationTime(
        @Body body: Utilization,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<ResponseBody>

    /**
     * 获取ODI折线图
     */
    @GET("profiles/{uuid}/odi_promis_line_chart")
    fun getLineChart(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<LineChart>>

    /**
     * 获取record表中最新（从from_date到to_date中的最新）的Odi和Promis
     */
    @GET("profiles/{uuid}/record_scales")
    fun getRecordScales(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<RecordScales>>

    /**
     * 获取角度报告
     */
    @GET("angles_refactor/{uuid}/{type}?type_fields=mean&interval=1d&additionaloffset=0&precision=s")
    fun getAnglesRefactor(
        @Path("uuid") uuid: String = this.uuid1,
        @Path("type") type: String,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Query("timezone") timezone: String = TimeZone.getDefault().id,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<MeanList>

    /**
     * 获取handle数据
     */
    @GET("angles_handle/{uuid}/{type}?interval=1d&additionaloffset=0&fill=0&precision=s")
    fun getAnglesHandle(
        @Path("uuid") uuid: String = this.uuid1,
        @Path("type") type: String,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Query("timezone") timezone: String = TimeZone.getDefault().id,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<AnglesHandle>>

    /**
     * 提交Promis数据
     */
    @POST("profiles/{uuid}/promise")
    fun postPromis(
        @Path("uuid") uuid: String = this.uuid1,
        @Body promis: Promis,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<ResponseBody>

    /**
     * 发送email信件
     */
    @POST("profiles/{uuid}/report")
    fun sendReportToEmail(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Query("type") type: String = "after",
        @Query("language") language: String = if(currentLocale == Locale.CHINESE) "Chinese" else "English",
        @Body toEmail: ToEmail,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<BaseResponse<Boolean>>

    /**
     * 提交Odi数据
     */
    @POST("profiles/{uuid}/oswestry")
    fun postOdi(
        @Path("uuid") uuid: String = this.uuid1,
        @Body odi: Odi,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<ResponseBody>


    /**
     * 获取Odi历史数据
     */
    @GET("profiles/{uuid}/record_scales?types=history")
    fun getOdiHistory(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<OdiHistory>>

    /**
     * 获取promis历史数据
     */
    @GET("profiles/{uuid}/record_scales?types=history")
    fun getPromisHistory(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<PromisHistory>>


    /**
     * 上传背疼数据
     */
    @POST("profiles/{uuid}/back_pain")
    fun postBackPain(
        @Path("uuid") uuid: String = this.uuid1,
        @Body backPain: BackPain,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<ResponseBody>

    /**
     * 上传颈疼数据
     */
    @POST("profiles/{uuid}/neck_pain")
    fun postNeckPain(
        @Path("uuid") uuid: String = this.uuid1,
        @Body neckPain: NeckPain,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<ResponseBody>

    /**
     * 获取颈疼数据历史
     */
    @GET("profiles/{uuid}/neck_pain")
    fun getNeckPainHistory(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Query("types") types: String = "history",
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<List<NeckPainHistoryUnit>>>

    /**
     * 上传颈部角度数据
     */
    @POST("angles_refactor/{uuid}/neck?precision=s")
    fun postNeckAngle(
        @Path("uuid") uuid: String = this.uuid1,
        @Body body: Any,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<ResponseBody>


    /**
     * 上传颈部角度数据(cv)
     */
    @POST("angles_refactor/{uuid}/neck_cv?precision=s")
    fun postNeckAngleCV(
        @Path("uuid") uuid: String = this.uuid1,
        @Body body: Any,
        @Header("Authorization") token: String = "Bearer ${this.token1}",
    ): Call<ResponseBody>

    /**
     * 获取User Record表中最新数据
     */
    @GET("profiles/{uuid}/records")
    fun getRecord(
        @Path("uuid") uuid: String = this.uuid1,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Header("Authorization") token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<List<Record>>>

    /**
     * 运动计划
     */
    @GET("/v2/user/programs/improvement/match")
    fun getImprovementProgramData(
        @Query("lang") language: String = Locale.getDefault().language + "-" + Locale.getDefault().country,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<ImprovementProgramsData>>

    /**
     * Fetches one program section, selected by material_id, for the current user and returns it as
     * a ProgramModel. The lang value is built from the JVM default Locale at call time as the
     * language code, a hyphen and the country code. For example, Locale.CHINA gives "zh-CN" and
     * Locale.US gives "en-US". A locale whose country is empty gives the language followed by the
     * hyphen alone. This follows Locale.getDefault(), not currentLocale, which sendReportToEmail
     * uses to choose its language, so the two can differ if the app switches language without
     * changing the default locale. The leading slash makes this path resolve from the host root.
     */
    @GET("/v2/user/programs/section")
    fun getImprovementProgramDetailData(
        @Query("material_id") materialId: Int,
        @Query("lang") language: String = Locale.getDefault().language + "-" + Locale.getDefault().country,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<ProgramModel>>

    /**
     * Fetches the user's exercise records between fromDate and toDate. No uuid is sent here, so
     * the endpoint can only tell which user is meant from the Authorization token. The payload
     * comes back as an untyped JsonElement inside BaseResponse. Callers must check its shape
     * themselves and then parse it. The same /profiles/exercise path accepts a POST, which is the
     * upload method that follows.
     */
    @GET("/profiles/exercise")
    fun getImprovementProgramUserExerciseData(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonElement>>


    /**
     * Uploads one ExerciseResult as the request body to the same /profiles/exercise path that the
     * GET above reads from. The body is serialized by whichever converter the Retrofit instance
     * was built with. The reply is a BaseResponse holding an untyped JsonObject, and nothing in
     * this interface inspects it. Like the GET, this request carries no uuid and relies on the
     * bearer token alone to identify the user. A record posted here is available to the GET above
     * only if its date falls within the range that call asks for.
     */
    @POST("/profiles/exercise")
    fun postImprovementProgramUserExerciseData(
        @Body body: ExerciseResult,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonObject>>


    /**
     * 获取生理数据（血氧 心率 血压 体温 血糖）历史数据 各自接口
     */

        //获取血氧历史
    @GET("/profiles/vital_signs/blood_oxygen")
    fun getHistoryOfBloodOxygen(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("types") types: String = "history",
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<JsonElement>>

    //发送血氧数据
    @POST("profiles/vital_signs/blood_oxygen")
    fun postBloodOxygen(
        @Body body: BloodOxygen,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ): Call<BaseResponse<PostVitalSignResult>>

        //获取心跳历史
    @GET("/profiles/vital_signs/heart_rate")
    fun getHistoryOfHeartRate(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("types") types: String = "history",
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonElement>>

    //发送心跳数据
    @POST("/profiles/vital_signs/heart_rate")
    fun postHeartRate(
        @Body body: HeartRate,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<PostVitalSignResult>>

        //获取血压历史
    @GET("/profiles/vital_signs/blood_pressure")
    fun getHistoryOfBloodPressure(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("types") types: String = "history",
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonElement>>

    //发送血压数据
    @POST("/profiles/vital_signs/blood_pressure")
    fun postBloodPressure(
        @Body body: BloodPressure,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<PostVitalSignResult>>

        //获取体温历史
    @GET("/profiles/vital_signs/body_temperature")
    fun getHistoryOfBodyTemperature(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("types") types: String = "history",
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonElement>>

    //发送体温数据
    @POST("/profiles/vital_signs/body_temperature")
    fun postBodyTemperature(
        @Body body: BodyTemperature,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<PostVitalSignResult>>

        //获取血糖历史
    @GET("/profiles/vital_signs/blood_glucose")
    fun getHistoryOfBloodGlucose(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("types") types: String = "history",
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<JsonElement>>

    //发送血糖数据
    @POST("/profiles/vital_signs/blood_glucose")
    fun postBloodGlucose(
        @Body body: BloodGlucose,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<PostVitalSignResult>>

    //获取生命体征汇总数据
    @GET("profiles/vital_signs/all")
    fun getVitalSigns(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Header(
            "Authorization"
        ) token: String = "Bearer ${this.token1}"
    ) : Call<BaseResponse<VitalSignGroup>>



}
