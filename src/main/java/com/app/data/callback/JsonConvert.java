/*
 * OkGo Converter that reads the target type from its generic superclass and parses the response
 * into a RequestBean. It then judges the code field inside the body instead of the HTTP status.
 * Void data returns the bean without any code check. Code 0 returns the bean, codes 104, 105, 106
 * and 300 each throw a fixed message, and any other code throws a message built from the code and
 * the body's message.
 */
package com.app.data.callback;

import com.app.framework.data.RequestBean;
import com.app.framework.http.GsonConvert;
import com.app.loger.Loger;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class JsonConvert<T> implements Converter<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        //以下代码是通过泛型解析实际参数,泛型必须传
        Type genType = getClass().getGenericSuperclass();
        //这里获取的就是RequestBean<Login_Data.class>,然后getActualTypeArguments就是Login_Data
        Type intfTypes = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // As in JsonCallback, the argument must be parameterized, such as RequestBean<Login_Data>.
        if (!(intfTypes instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        ParameterizedType parameterizedType = (ParameterizedType) intfTypes;
        //这里获取的就是RequestBean
        Type rawType = parameterizedType.getRawType();
        //这里就是data的实际类型
        Type typeArgument = parameterizedType.getActualTypeArguments()[0];

        Loger.d("convertSuccess : " + response.protocol() + ", code = " + response.code() + ", desc = " + response.message());

        T t;
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        if (typeArgument == Void.class) {
            RequestBean requestBean = GsonConvert.fromJson(jsonReader, RequestBean.class);
            t = (T) requestBean;
            response.close();
            return t;
        } else if (rawType == RequestBean.class) {
            RequestBean requestBean = GsonConvert.fromJson(jsonReader, intfTypes);
            response.close();
            // Unlike JsonCallback, the HTTP status is never consulted here, so a 200 response
            // whose body holds a nonzero code still throws.
            int code = requestBean.getCode();
            if (code == 0) {
                //如果StateCode=0，则正确返回数据
                t = (T) requestBean;
            } else if (code == 104) {
                //用户授权信息无效
                throw new IllegalStateException("用户授权信息无效");
            } else if (code == 105) {
                //用户收取信息已过期 token 过期
                throw new IllegalStateException("用户收取信息已过期");
            } else if (code == 106) {
                //用户账户被禁用
                throw new IllegalStateException("用户账户被禁用");
            } else if (code == 300) {
                //其他  乱七八糟的等
                throw new IllegalStateException("其他乱七八糟的等");
            } else {
                // For example, code 500 with message "busy" yields "错误代码：500，错误信息：busy".
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + requestBean.getMessage());
            }
            //返回T类型
            return t;
        } else {
            // Any raw type other than RequestBean closes the response and fails here.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }

    }
}
