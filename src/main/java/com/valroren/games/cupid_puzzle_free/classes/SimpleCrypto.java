package com.valroren.games.cupid_puzzle_free.classes;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/* AES encryption of one settings line: the result is one Base64 line */
public class SimpleCrypto {
	
	private static final String SEED = "CupidPuzzle.Settings";
	
	public static String encryptData(String data) {
		try {
			return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static String decriptData(String data) throws Exception {
		return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
	}
	
	private static Cipher getCipher(int mode) throws Exception {
		byte[] Key = new byte[16];
		System.arraycopy(MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8")), 0, Key, 0, Key.length);
		
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Key, "AES"));
		return cipher;
	}
}
