/*
 * Wraps a status code and message around an optional payload of type T or a page of T. It also
 * holds a token, upload file name, file, link and result fields, and a flag marking the data as
 * ciphertext. JSON output goes through GsonConvert, and toString puts the simple class name before
 * that JSON.
 */
package com.app.framework.data;

import com.app.framework.http.GsonConvert;

public class RequestBean<T> extends AbsJavaBean {

    private static final long serialVersionUID = 7306840650561232936L;

    private String message;

    private int code;

    /**
     * 原始文件名
     */
    private String OriginalFilename;

    /**
     * 文件
     */
    private String file;
    /**
     * 链接
     */
    private String link;

    /**
     * token
     */
    private String token;

    private String result;

    /**
     * 分页list
     */
    private PageInfo<T> pageInfo;

    private T data;

    /**
     * 数据是否为密文:默认为否
     */
    private boolean cipherText;

    public boolean isCipherText() {
        return cipherText;
    }

    public void setCipherText(boolean cipherText) {
        this.cipherText = cipherText;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PageInfo<T> getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo<T> pageInfo) {
        this.pageInfo = pageInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public RequestBean() {

    }

    /**
     * The int id widens to long and is stored through AbsJavaBean.setId.
     */
    public RequestBean(int id) {
        setId(id);
    }

    /**
     * Builds a status-only object; data, pageInfo and the other fields keep their defaults.
     */
    public RequestBean(int code, String message) {
        setCode(code);
        setMessage(message);

    }

    /**
     * Same output as the inherited method, since both pass this object to GsonConvert.
     */
    @Override
    public String toJSONString() {
        return GsonConvert.toJSONString(this);
    }


    @Override
    public String toString() {
        return getClass().getSimpleName() + toJSONString();
    }


    /**
     * 错误码描述
     */
    public String getCodeInfo(int code) {
        // Reads the argument, not the code field. Codes -1 through 2 get the number appended, so
        // getCodeInfo(2) returns the prefix followed by 2. Any other code returns the bare prefix.
        String codeStr = "错误码：";
        switch (code) {
            case -1:
                codeStr = "错误码：" + -1;
                break;
            case 0:
                codeStr = "错误码：" + 0;
                break;
            case 1:
                codeStr = "错误码：" + 1;
                break;
            case 2:
                codeStr = "错误码：" + 2;
                break;
            default:
                break;
        }
        return codeStr;
    }

    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOriginalFilename() {
        return OriginalFilename;
    }

    public void setOriginalFilename(String originalFilename) {
        OriginalFilename = originalFilename;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns this class's own version id, not the zero value declared in AbsJavaBean.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
