/*
 * Wraps fastjson serialization and parsing behind static helpers that share one SerializeConfig
 * and one ParserConfig. The serialize config, set up once in the static block, prints Doubles with
 * at most eight decimal places and no trailing zeros. The parse helpers return null for null or
 * empty input without calling fastjson.
 */
package com.garnotor.commision.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.DoubleSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * json转换工具类
 */
public class JsonUtils {


    /**
     * Public and mutable, so anything registered on these configs affects every call made through
     * this class.
     */
    public static SerializeConfig serializeConfig = new SerializeConfig();
    public static ParserConfig parserConfig = new ParserConfig();

    static {
        // The pattern rounds and trims, e.g. 0.123456789 is written as 0.12345679 and 2.0 as 2.
        serializeConfig.put(Double.class, new DoubleSerializer("#.########"));
    }

    /**
     * 将对象转为json
     * @param object 源数据
     * @param serializerFeatures 操作类型
     */
    public static String toJson(Object object, SerializerFeature... serializerFeatures){
        // Unlike the filter overload, this one has no null check and passes the object straight to
        // fastjson.
        return JSON.toJSONString(object,serializeConfig,serializerFeatures);
    }

    /**
     * 将对象转为json
     * @param object 源数据
     * @param filter SerializeFilter
     * @param serializerFeatures 操作类型
     */
    public static String  toJson(Object object,SerializeFilter filter,SerializerFeature... serializerFeatures){
        if(null == object) return null;
        return JSON.toJSONString(object,serializeConfig,filter,serializerFeatures);
    }

    /**
     * 到对象类型
     * @param json json字符串数据
     * @param tClass 反序列对象类型
     * @param features 操作类型
     */
    public static <T> T  fromJson(String json, Class<T> tClass, Feature... features){
        if(null == json || json.length() ==0) return null;
        return JSON.parseObject(json, tClass,parserConfig,features);
    }

    /**
     * json列表转成对象列表
     * @param json json字符串数据
     * @param tClass 反序列对象类型
     */
    public static  <T> List<T> fromJsonList(String json, Class<T> tClass){
        if(null == json || json.length() ==0) return null;
        // Uses fastjson's default parser settings, not parserConfig.
        return JSONArray.parseArray(json, tClass);
    }

    public static Map<String, String> json2Map(String json){
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeReference keeps the generic type at runtime, so the result is typed as
        // Map<String,String> rather than a raw map.
        return JSON.parseObject(json, new TypeReference<Map<String,String>>(){});
    }
}
