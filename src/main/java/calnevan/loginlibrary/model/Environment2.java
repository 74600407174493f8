package calnevan.loginlibrary.model;

/**
 * <p>
 * 功能：SDK工作环境枚举类，RELEASE：正式环境，TEST：测试环境
 * </p>
 */
public enum Environment2 {

    /**
     * 正式环境
     */
    RELEASE,

    /**
     * 测试环境
     */
    TEST
}
