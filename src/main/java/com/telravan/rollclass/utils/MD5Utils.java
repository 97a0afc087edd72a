/*
 * Gives the MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
package com.telravan.rollclass.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a string, used as a file name.
 */
public class MD5Utils
{

	public static String getMD5Str( String str )
	{
		try
		{
			byte[] digest = MessageDigest.getInstance( "MD5" ).digest( str.getBytes( StandardCharsets.UTF_8 ) );
			StringBuilder builder = new StringBuilder();
			for( byte b : digest )
			{
				// Masking with 0xff stops negative bytes printing sign-extended, and %02x pads
				// each byte to two digits.
				builder.append( String.format( "%02x", b & 0xff ) );
			}
			return builder.toString();
		}
		catch( NoSuchAlgorithmException e )
		{
			throw new IllegalStateException( e );
		}
	}
}
