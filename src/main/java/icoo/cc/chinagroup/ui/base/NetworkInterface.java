/*
 * Retrofit service description for the app's server and for two map lookups: each method maps to a
 * relative URL and returns a Call that sends nothing until it is executed or enqueued. Most
 * methods POST a prepared RequestBody, which callers such as SplashActivity build with
 * Network.setRequestBody and pass back through enqueue. Relative paths are resolved against the
 * base URL of the Retrofit instance that creates the interface, so a base ending in "/api/" turns
 * "user/login.html" into ".../api/user/login.html". The upload call is multipart: each map entry
 * becomes a part named by its key, with imgType in the query string. The download call URL-encodes
 * the name it puts into {filePath}, so a slash in the name becomes %2F rather than a subfolder.
 */
package icoo.cc.chinagroup.ui.base;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络请求参数
 */
public interface NetworkInterface {
    /******************************* 用前用后台接口地址URI *******************************/
    //请求前台接口
    @POST("easyLife/frontList.html")
    Call<ResponseBody> getFrontList(@Body RequestBody body);
    //请求排序相关 便捷/信息/商家
    @POST("dLabel/labelList.html")
    Call<ResponseBody> labelList(@Body RequestBody body);
    //启动页面地址欧默认地址
    @POST("dCountry/countryCity.html")
    Call<ResponseBody> getDefaultCC(@Body RequestBody body);
    //国家城市列表查询
    @POST("dCountry/countryList.html")
    Call<ResponseBody> countryList(@Body RequestBody body);
    //banner列表
    @POST("dBanner/bannerList.html")
    Call<ResponseBody> bannerList(@Body RequestBody body);
    //请求便捷二级列表
    @POST("easyLife/easyOrgList.html")
    Call<ResponseBody> easyOrgList(@Body RequestBody body);
    //搜索框搜索
    @POST("searchOrg/orgList.html")
    Call<ResponseBody> getBusinessList(@Body RequestBody body);
    //商家详情页面
    @POST("org/orgDetails.html")
    Call<ResponseBody> getBusinessDetail(@Body RequestBody body);
    //商家留言条数
    @POST("orgLeaveWords/orgLeaveWordsStics.html")
    Call<ResponseBody> getBusinessLeaveWords(@Body RequestBody body);

    /*****************商家认证*****************/
    @POST("org/orgCertify.html")
    Call<ResponseBody> getBusinessCertify(@Body RequestBody body);

    /*******************信息****************/
    //获取附近的信息列表
    @POST("searchMess/aroundMessList.html")
    Call<ResponseBody> getAroundMessList(@Body RequestBody body);
    //更多（进入某个商家的信息列表）
    @POST("searchMess/orgMessList.html")
    Call<ResponseBody> getBusinessInfoList(@Body RequestBody body);
    //搜索信息列表
    @POST("searchMess/messList.html")
    Call<ResponseBody> searchInfoList(@Body RequestBody body);
    /**
     * Deletes one published message under the messDetail group. System-message deletion is a
     * separate endpoint, sysMess/messDel.html, so the two must not be confused.
     */
    @POST("messDetail/messDel.html")
    Call<ResponseBody> messDel(@Body RequestBody body);
    /**
     * Detail of a single message, the counterpart of the list endpoints under searchMess.
     */
    @POST("messDetail/messDetail.html")
    Call<ResponseBody> messDetail(@Body RequestBody body);
    //发布
    @POST("messDetail/messPublish.html")
    Call<ResponseBody> messPublish(@Body RequestBody body);
    //用户信息列表
    @POST("searchMess/userMessList.html")
    Call<ResponseBody> userMessList(@Body RequestBody body);
    //上传图片
    @Multipart
    @POST("file/uploadPictrues.html")
    Call<ResponseBody> uploadPictrues(@Query("imgType")String imgType, @PartMap Map<String, RequestBody> params);
    //下载图片
    @Headers("Content-Type: image/png")
    @GET("uploadImgs/otherImg/{filePath}")
    Call<ResponseBody> downloadPicture(@Path("filePath") String imgName);



    /*************通知消息******************/
    //系统消息列表
    @POST("sysMess/sysMessList.html")
    Call<ResponseBody> sysMessList(@Body RequestBody body);
    //系统消息单条删除
    @POST("sysMess/messDel.html")
    Call<ResponseBody> sysMessDel(@Body RequestBody body);
    /**
     * Like every call here it returns a raw ResponseBody, so the count has to be parsed from the
     * body by the caller or its callback wrapper.
     */
    @POST("sysMess/unreadNum.html")
    Call<ResponseBody> getUnreadNum(@Body RequestBody body);

    /*************用户模块******************/
    //用户注册
    @POST("user/register.html")
    Call<ResponseBody> getRegister(@Body RequestBody body);
    //用户登录
    @POST("user/login.html")
    Call<ResponseBody> getLogin(@Body RequestBody body);
    //退出登录
    @POST("user/outLogin.html")
    Call<ResponseBody> outLogin(@Body RequestBody body);
    //修改密码
    @POST("user/chgPassword.html")
    Call<ResponseBody> getChgPassword(@Body RequestBody body);
    //忘记密码
    @POST("user/losePassword.html")
    Call<ResponseBody> getlostPassword(@Body RequestBody body);
    //用户详情
    @POST("user/userDetail.html")
    Call<ResponseBody> getUserDetail(@Body RequestBody body);
    //修改用户信息
    @POST("user/chgUserDetail.html")
    Call<ResponseBody> getChgUserDetail(@Body RequestBody body);
    //绑定第三方账户
    @POST("user/bind.html")
    Call<ResponseBody> userBind(@Body RequestBody body);
    //修改头像
    @POST("user/alterHeadImg.html")
    Call<ResponseBody> alterHeadImg(@Body RequestBody body);


    /*****************意见反馈***************/
    @POST("feedback/feedbackAdd.html")
    Call<ResponseBody> feedback(@Body RequestBody body);

    /*****************版本更新***************/
    @POST("version/appCheck.html")
    Call<ResponseBody> appCheck(@Body RequestBody body);
    /**************收藏***************/
    @POST("favorite/myFavorite.html")
    Call<ResponseBody> favorite(@Body RequestBody body);
    /**
     * Removes a favorite. Favorites are read through favorite/myFavorite.html or
     * favorite/favoriteList.html, both declared in this interface.
     */
    @POST("favorite/myFavoriteDel.html")
    Call<ResponseBody> favoriteDel(@Body RequestBody body);
    /**************用户留言***************/
    @POST("userLeave/userLeaveList.html")
    Call<ResponseBody> userLeaveList(@Body RequestBody body);
    /**
     * Same body-only POST form as the rest; the userLeave path segment groups it with the two list
     * calls on either side.
     */
    @POST("userLeave/leaveWords.html")
    Call<ResponseBody> leaveWords(@Body RequestBody body);
    /**
     * The Java name and the path differ here: queryLeaveList maps to messLeaveList.html, so search
     * by path when tracing an endpoint.
     */
    @POST("userLeave/messLeaveList.html")
    Call<ResponseBody> queryLeaveList(@Body RequestBody body);

    /**************地图***************/
    @GET("v2/")       //POI检索服务
    Call<ResponseBody> getBaiduLocation(@Query("ak")String key,
                                        @Query("callback")String callback,
                                        @Query("location")String location,
                                        @Query("output")String output,
                                        @Query("pois")String pois);
    /**
     * Reverse-geocoding GET whose three arguments are sent URL-encoded in the query string;
     * Retrofit leaves out any that are null, so a null language sends only latlng and key.
     */
    @GET("json")     //geocoder 逆向地址解析
    Call<ResponseBody> getLocation(@Query("latlng")String latlng,
                                   @Query("key")String apikey,
                                   @Query("language")String language);

    //获取收藏列表信息
    @POST("favorite/favoriteList.html")
    Call<ResponseBody> getfavoriteList(@Body RequestBody body);
}
