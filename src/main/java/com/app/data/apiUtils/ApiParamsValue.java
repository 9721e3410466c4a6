package com.app.data.apiUtils;

/** 
 * 接口相关参数value
 */
public class ApiParamsValue {
	/** 一页最大条数  */
	public static final int pageSize =10;

	/** 参数  sex Man */
	public static final int Man=0;

	/** 参数  sex Woman */
	public static final int WoMan=1;

}
