/*
 * Holds one user's profile as a plain bean: login token, phone, display data, account flags,
 * credit score, balance and the car list kept as raw JSON text. The only logic is getPlateNum,
 * which parses that JSON each time it is called and returns the first car's plate. Every other
 * member just stores or returns a field.
 */
package com.selvevex.selvevex.datatransfer.domain;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class User {
    public static final String PLATE_NUM_KEY = "PLATE_NUM";

    private String jwt;
    private String phone;
    private String nickname;
    private String avatar;
    private String status;
    /**
     * JSON array text of CarInfo objects; it stays a string and is only parsed inside getPlateNum,
     * so setting it never fails even if the text is malformed.
     */
    private String carInfos;
    private double accountBalance;

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    private String creditScore;
    private String agreePrivacyAagreement;

    public String getAgreePrivacyAagreement() {
        return agreePrivacyAagreement;
    }

    public void setAgreePrivacyAagreement(String agreePrivacyAagreement) {
        this.agreePrivacyAagreement = agreePrivacyAagreement;
    }

    public boolean isArriveNoticePremission() {
        return arriveNoticePremission;
    }

    public void setArriveNoticePremission(boolean arriveNoticePremission) {
        this.arriveNoticePremission = arriveNoticePremission;
    }

    private boolean arriveNoticePremission;

    private String alipayUserId;

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(String carInfos) {
        this.carInfos = carInfos;
    }

    /**
     * Returns "" when carInfos is null or empty, or when it parses to an empty list; otherwise it
     * returns the plate of element 0. For example, an array of two cars yields the first car's
     * plate and ignores the second. Malformed JSON surfaces as a fastjson exception, because
     * nothing here catches it.
     */
    public String getPlateNum() {
        String retVal = "";

        if(StringUtils.isNotEmpty(carInfos)) {
            List<CarInfo> carInfoList = JSONArray.parseArray(carInfos, CarInfo.class);

            // Parsing "[]" gives an empty list, so this check keeps get(0) from throwing.
            if(!carInfoList.isEmpty()){
                retVal = carInfoList.get(0).getPlateNum();
            }
        }

        return retVal;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

}
