/*
 * Static wrappers for user, wallet, bill and captcha endpoints. Each builds a fastjson JSONObject
 * of request fields and passes the path, the params, the caller's Handler and an integer code to
 * NetworkClient; nothing is returned to the caller. The same integer is passed by several methods:
 * for example 1 by register, loginWithCaptcha and modifyPassword, and 223 by modifyNickname,
 * getBillRecords and getRemainingBalance.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.NetworkClient;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class UserApi {
    /**
     * 密码登录
     * @param phone
     * @param pwd
     * @param mHandler
     */
    public static void loginWithPassword(String phone, String pwd, Handler mHandler) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("pwd", pwd);
        // Passes code 902, while loginWithYbbCode passes 900 and loginWithCaptcha passes 1.
        NetworkClient.postJsonAsync("/user/pwd/login", param, mHandler, 902);
    }

    /**
     * 获取个人用户数据
     * @param handler
     */
    public static void getPersonalData(Handler handler) {
        // Passes null params, so no request fields are sent.
        NetworkClient.getJsonAsyncPlain("/user/personal/data", null, handler, 900);
    }

    /**
     * 使用code登录
     * @param mHandler
     * @param code
     */
    public static void loginWithYbbCode(Handler mHandler, String code) {
        // Passes the same code, 900, as getPersonalData.
        JSONObject param = new JSONObject();
        param.put("code", code);
        NetworkClient.postJsonAsync("/user/ybbLogin", param, mHandler, 900);
    }

    /**
     * 修改昵称
     * @param handler
     * @param username
     */
    public static void modifyNickname(Handler handler, String username) {
        JSONObject param = new JSONObject();
        // The request key is nickname even though the argument is named username.
        param.put("nickname", username);
        NetworkClient.postJsonAsync("/user/nickname/modify", param, handler, 223);
    }

    /**
     * 注册用户账号
     * @param mHandler
     * @param userData
     */
    public static void register(Handler mHandler, JSONObject userData) {
        // userData is sent as given; no fields are added or checked here.
        NetworkClient.postJsonAsync("/user/register", userData, mHandler, 1);
    }

    /**
     * 重置密码
     * @param mHandler
     * @param phone
     * @param newPwd
     * @param captcha
     */
    public static void resetPassword(Handler mHandler, String phone, String newPwd, String captcha) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("newPwd", newPwd);
        param.put("captcha", captcha);
        NetworkClient.postJsonAsync("/user/pwd/reset", param, mHandler, 224);
    }

    /**
     * 发送注册验证码
     * @param mHandler
     * @param phone
     * @param imgCode
     * @param dragCode
     */
    public static void sendRegisterCaptcha(Handler mHandler, String phone, String imgCode, String dragCode) {
        JSONObject data = new JSONObject();
        data.put("imgCode", imgCode);
        // dragCode is sent under the key enCode. The phone number becomes a path segment
        // unchanged, so it should hold only URL-safe characters.
        data.put("enCode", dragCode);
        NetworkClient.getJsonAsyncPlain("/captcha/register/" + phone, data, mHandler, 2);
    }

    /**
     * 发送登录验证码
     * @param mHandler
     * @param phone
     * @param imgCode
     * @param dragCode
     */
    public static void sendLoginCaptcha(Handler mHandler, String phone, String imgCode, String dragCode) {
        JSONObject data = new JSONObject();
        data.put("imgCode", imgCode);
        data.put("enCode", dragCode);
        // Differs from sendRegisterCaptcha only in the path segment; both pass code 2.
        NetworkClient.getJsonAsyncPlain("/captcha/login/" + phone, data, mHandler, 2);
    }

    /**
     * 发送忘记密码验证码
     * @param mHandler
     * @param phone
     * @param imgCode
     * @param dragCode
     */
    public static void sendForgotPasswordCaptcha(Handler mHandler, String phone, String imgCode, String dragCode) {
        JSONObject data = new JSONObject();
        data.put("imgCode", imgCode);
        data.put("enCode", dragCode);
        // Again, only the path segment differs, and the code is 2.
        NetworkClient.getJsonAsyncPlain("/captcha/forgotpwd/" + phone, data, mHandler, 2);
    }

    /**
     * 验证码登录
     * @param mHandler
     * @param phone
     * @param captcha
     */
    public static void loginWithCaptcha(Handler mHandler, String phone, String captcha) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("captcha", captcha);
        NetworkClient.postJsonAsync("/user/captcha/login", param, mHandler, 1);
    }

    /**
     * Sends the file as multipart part "file" without passing a code, unlike the JSON calls. The
     * file's existence is not checked here.
     */
    public static void uploadAvatar(String filePath,Handler handler) {
        MultipartEntity multipartEntity = new MultipartEntity();
        File file = new File( filePath );
        FileBody fileBody = new FileBody( file );
        multipartEntity.addPart( "file", fileBody );
        NetworkClient.uploadMultipart("/user/avatar/upload?" ,
                multipartEntity,handler);
    }

    public static void payByWallet(String plateNum, Handler handler) {
        JSONObject param = new JSONObject();
        param.put("plateNum", plateNum);
        NetworkClient.postJsonAsync("/fee/payByWallet", param, handler, 218);
    }

    /**
     * page is sent unchanged as start, and the page size is fixed at 15.
     */
    public static void getBillRecords(Handler handler, int page) {
        JSONObject param = new JSONObject();
        param.put("start", page);
        param.put("size", 15);
        NetworkClient.getJsonAsyncPlain("/bill/record", param, handler, 223);
    }

    public static void getRemainingBalance(Handler handler) {
        NetworkClient.getJsonAsyncPlain("/user/balance/remaining", null, handler, 223);
    }

    /**
     * The amount is sent as text and is not parsed or validated here.
     */
    public static  void withdraw(Handler mHandler, String withDrawMoney,String payWay){
        JSONObject param = new JSONObject();
        param.put("withDrawMoney", withDrawMoney);
        param.put("payWay", payWay);
        NetworkClient.postJsonAsync("/withdraw/create", param, mHandler, 231);
    }

    public static void modifyPassword(Handler mHandler, String oldPwd, String newPwd) {
        JSONObject param = new JSONObject();
        param.put("oldPwd", oldPwd);
        param.put("newPwd", newPwd);
        NetworkClient.postJsonAsync("/user/pwd/modify", param, mHandler, 1);
    }

    /**
     * 是否同意隐私协议
     * @param mHandler
     */
    public static void isAgreePrivacyAgreement(Handler mHandler) {
        JSONObject param = new JSONObject();
        // Sends an empty object, whereas getPersonalData passes null.
        NetworkClient.getJsonAsyncPlain("/user/isAgreePrivacyAgreement", param, mHandler, 232);
    }

    /**
     * 同意隐私协议
     * @param mHandler
     */
    public static void agreePrivacyAgreement(Handler mHandler) {
        JSONObject param = new JSONObject();
        // Passes the same code, 232, as isAgreePrivacyAgreement.
        NetworkClient.postJsonAsync("/user/agreePrivacyAgreement", param, mHandler, 232);
    }
}
