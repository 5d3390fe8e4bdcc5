/*
 * Retrofit converter that reads response bodies and writes request bodies as JSON with the
 * supplied Jackson ObjectMapper.
 */
package com.bridavel.core.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class JacksonConverter implements Converter {
	protected final ObjectMapper mapper;

	public JacksonConverter(ObjectMapper mapper) {
		this.mapper = mapper;
	}

	@Override public Object fromBody(TypedInput body, Type type) throws ConversionException {
		try {
			// Building a JavaType from the reflected Type keeps generic arguments, so a List of
			// some class is read with that element type.
			JavaType javaType = mapper.getTypeFactory().constructType(type);
			return mapper.readValue(body.in(), javaType);
		} catch (IOException e) {
			// Parse and read failures reach Retrofit as a ConversionException.
			throw new ConversionException(e);
		}
	}

	@Override public TypedOutput toBody(Object object) {
		try {
			String json = mapper.writeValueAsString(object);
			// The body is the UTF-8 bytes of the JSON string, labeled as JSON in UTF-8.
			return new TypedByteArray("application/json; charset=UTF-8", json.getBytes("UTF-8"));
		} catch (JsonProcessingException | UnsupportedEncodingException e) {
			// toBody cannot throw checked exceptions, so serialization failures surface as an
			// unchecked AssertionError.
			throw new AssertionError(e);
		}
	}

}
