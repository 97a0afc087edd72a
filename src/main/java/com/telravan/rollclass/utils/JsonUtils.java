package com.telravan.rollclass.utils;

import com.telravan.rollclass.http.JsonHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Turns a server reply into a JsonHashMap: objects become JsonHashMaps, arrays ArrayLists, and
 * JSON null the text "null".
 */
public class JsonUtils
{

	/** An unreadable reply gives an empty map, which the parsers take as a failure. */
	public JsonHashMap fromJson( String json )
	{
		try
		{
			// A null reply throws NullPointerException, which is caught below like bad JSON.
			return toMap( new JSONObject( json ) );
		}
		catch( JSONException | NullPointerException e )
		{
			e.printStackTrace();
			return new JsonHashMap();
		}
	}

	private JsonHashMap toMap( JSONObject object ) throws JSONException
	{
		JsonHashMap map = new JsonHashMap();
		Iterator<String> keys = object.keys();
		while( keys.hasNext() )
		{
			String key = keys.next();
			map.put( key, toValue( object.get( key ) ) );
		}
		return map;
	}

	private Object toValue( Object value ) throws JSONException
	{
		if( value instanceof JSONObject )
		{
			return toMap( ( JSONObject ) value );
		}
		if( value instanceof JSONArray )
		{
			JSONArray array = ( JSONArray ) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for( int i = 0; i < array.length(); i++ )
			{
				list.add( toValue( array.get( i ) ) );
			}
			return list;
		}
		if( value == JSONObject.NULL )
		{
			// A JSON null field reads as the text "null", not as null or JSONObject.NULL.
			return "null";
		}
		// Strings, numbers and booleans stay as org.json parsed them.
		return value;
	}
}
