/*
 * Saves and loads one profile picture as p_image.jpg in the app's external cache directory.
 * save_ProfileImage replaces any existing file with a JPEG of the bitmap and reports whether the
 * write finished. getProfileImage decodes that file back or returns null. Both use the Context for
 * the directory and for a toast when it can't be read.
 */
package com.norvenia.whatanover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ReadWriteGalleryImage 
{
	public ReadWriteGalleryImage()
	{
		
	}
	
	public boolean save_ProfileImage(Context ctc, Bitmap bitmap)
	{
		boolean flag = false;
		try
		{
			File sdcard_location = ctc.getExternalCacheDir();
			if(sdcard_location.canRead())
			{
				File imageFile = new File(sdcard_location+File.separator, "p_image.jpg");
				if(imageFile.exists()) 
				{
					imageFile.delete();
				}
			
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Compresses at quality 40 on the 0 to 100 scale into memory, then writes the
				// bytes to the file in one call.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
				imageFile.createNewFile();
				try (FileOutputStream fo = new FileOutputStream(imageFile)) {
					fo.write(bos.toByteArray());
				}
				// Set only after the write completes; any exception, such as a
				// NullPointerException when the directory is null, is swallowed and false is
				// returned.
				flag = true;
			}else { 
				Toast.makeText(ctc, "Could not save image to sd card.", Toast.LENGTH_SHORT).show();
				flag = false;
			}
		}catch (Exception e) { }
		return flag;
	}
	
	public Bitmap getProfileImage(Context ctc) 
	{
		Bitmap bitmap = null;
		try
		{
			File sdcard_location = ctc.getExternalCacheDir();
			if(sdcard_location.canRead()) 
			{
				File imageFile = new File(sdcard_location+File.separator, "p_image.jpg");
				if(imageFile.exists()) 
				{
					// decodeFile gives null if the file can't be decoded, so callers get null for
					// both a missing and an unreadable image.
					bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				}
				else { bitmap = null; }
			}
			else
			{
				Toast.makeText(ctc, "Could not load profile image from sd card.", Toast.LENGTH_SHORT).show();
				bitmap = null;
			}
		}catch (Exception e) { }
		return bitmap;
	}
}
