package com.box.lib_apidata.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.box.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
    private final Type entity = new TypeToken<BaseEntity<String>>() {
    }.getType();

    @Test
    public void anEmptyBodyIsNullAndAnyOtherGoesToGson() throws Exception {
        NullOnEmptyConverterFactory factory = new NullOnEmptyConverterFactory();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(factory).addConverterFactory(GsonConverterFactory.create(gson)).build();
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(entity, new Annotation[0], retrofit);
        MediaType json = MediaType.parse("application/json");

        assertNull(converter.convert(ResponseBody.create(json, "")));
        BaseEntity<?> read = (BaseEntity<?>) converter.convert(ResponseBody.create(json, "{\"status\":200,\"data\":\"x\"}"));
        assertEquals(200, read.getStatus());
        assertEquals("x", read.getData());
    }

    @Test
    public void nullStringsReadAsEmptyAndScalarsAsText() {
        BaseEntity<String> nulls = gson.fromJson("{\"msg\":null,\"data\":null}", entity);
        BaseEntity<String> scalars = gson.fromJson("{\"msg\":12,\"data\":true}", entity);

        assertEquals("", nulls.getMsg());
        assertEquals("", nulls.getData());
        assertEquals("12", scalars.getMsg());
        assertEquals("true", scalars.getData());
    }
}
