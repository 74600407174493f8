package calnevan.loginlibrary.model;

/**
 * <p>
 * 功能：授权结果实体对象
 * </p>
 */

public class AuthResult {

    /**
     * 授权结果码，10000表示成功；90000表示授权失败；90001表示用户取消
     */
    public int retCode;

    /**
     * 消息简述
     */
    public String retMsg;

    /**
     * 授权码
     */
    public String authCode;


}
