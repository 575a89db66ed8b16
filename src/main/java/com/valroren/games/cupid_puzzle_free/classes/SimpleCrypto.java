/*
 * Encrypts a string with AES-GCM and packs it as one Base64 line whose first 12 bytes are a random
 * IV; decryptData splits the line the same way and reverses the steps. Both directions get their
 * cipher from getCipher. Its 128-bit key is the first 16 bytes of the SHA-256 digest of SEED, so
 * every run derives the same key and lines written earlier stay readable.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/* AES-GCM encryption of one settings line: the result is one Base64 line, its IV first */
public class SimpleCrypto {
	
	private static final String SEED = "CupidPuzzle.Settings";
	private static final int IV_LENGTH = 12;
	
	public static String encryptData(String data) {
		try {
			byte[] Iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(Iv);
			byte[] Encrypted = getCipher(Cipher.ENCRYPT_MODE, Iv).doFinal(data.getBytes("UTF-8"));
			
			// copyOf keeps the IV and pads the array with zeros to the full length, then arraycopy
			// fills those bytes with the ciphertext and its 16-byte GCM tag.
			byte[] Line = Arrays.copyOf(Iv, IV_LENGTH + Encrypted.length);
			System.arraycopy(Encrypted, 0, Line, IV_LENGTH, Encrypted.length);
			return Base64.encodeToString(Line, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/* Throws on a line that it did not write */
	public static String decryptData(String data) throws Exception {
		byte[] Line = Base64.decode(data, Base64.NO_WRAP);
		return new String(getCipher(Cipher.DECRYPT_MODE, Arrays.copyOf(Line, IV_LENGTH)).doFinal(Line, IV_LENGTH, Line.length - IV_LENGTH), "UTF-8");
	}
	
	private static Cipher getCipher(int mode, byte[] iv) throws Exception {
		byte[] Key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8")), 16);
		
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(Key, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
