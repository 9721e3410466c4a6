/*
 * Names of the request parameters and headers sent to the API, kept in one place so callers and
 * the server use the same spelling. Most values equal their field names. The exception is token,
 * which maps to the X-Token header that ApiPublicHeaderParams fills; Referer is also sent as a
 * header there.
 */
package com.app.data.apiUtils;

/** 
 * 接口相关参数key值
 */
public class ApiParamsKey {

	/**
	 * 版本
	 */
	public final static String version = "version";
	/**
	 * rn
	 */
	public final static String rn = "rn";
	/**
	 * pn
	 */
	public final static String pn = "pn";
	/**
	 * 类型
	 */
	public final static String type = "type";
	/**
	 * key
	 */
	public final static String key = "key";

	/**
	 * 姓名或者电子站名称
	 */
	public final static String name = "name";
	/**
	 * 模型
	 */
	public final static String model = "model";
	/**
	 * token
	 */
	public final static String token = "X-Token";
	/**
	 * 手机
	 */
	public final static String mobile = "mobile";
	/**
	 * 系统
	 */
	public final static String os = "os";
	/**
	 * 性别
	 */
	public final static String sex = "sex";
	/**
	 * 菜单
	 */
	public final static String menu = "menu";
	/**
	 * urls
	 */
	public final static String urls = "urls";
	/**
	 * id
	 */
	public final static String id = "id";
	/**
	 * app
	 */
	public final static String app = "app";
	/**
	 * 制造商
	 */
	public final static String brand = "brand";

	//当前页数
	public final static String pageNum="pageNum";

	//页条数
	public final static String pageSize="pageSize";

	//手机号
	public final static String tel="tel";

	//微信，QQ,微博id
	public final static String openId="openId";

	//内容
	public final static String content="content";

	//Referer
	public final static String Referer="Referer";

	/**
	 * Like selected below, the value is only the key name; nothing here fixes a format for what is
	 * sent under it.
	 */
	public final static String date = "date";

	public final static String selected = "selected";

}
