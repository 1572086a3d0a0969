package com.game.kicktheball.utils;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES cipher of the saved user_data file: encrypt gives one line of Base64 text, decrypt gives
 * the original text back. Bad Base64 and cipher failures come out as IOException, which the
 * storage catches.
 */
public class DES {

	private static final byte[] KEY = { 0x4b, 0x74, 0x42, 0x2d, 0x75, 0x73, 0x72, 0x64 };

	private byte[] run(int mode, byte[] data) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(KEY, "DES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public String encrypt(String data) throws IOException {
		return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public String decrypt(String data) throws IOException {
		try {
			return new String(run(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
