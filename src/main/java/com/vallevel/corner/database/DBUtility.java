/*
 * Makes sure the app's database file exists before it is used. checkDB creates the database
 * directory if needed. Only when the file is absent does it call CopyDB, which fills the file from
 * a remote server (HTTP GET) or from the bundled asset of the same name. Errors are printed, not
 * thrown. A failed copy deletes its partial file, so a later check tries again.
 */
package com.vallevel.corner.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DBUtility {

	public static final int DATABASE_VERSION = 1;
	
	/**
	 * Accepted values for the databaseFrom argument of checkDB and CopyDB; CopyDB treats a null or
	 * empty value as DB_FROM_ASSETS.
	 */
	public static final String DB_FROM_SERVER = "dbFromServer";
	public static final String DB_FROM_ASSETS = "dbFromAssets";
	
	public static final String DATABASE_URL = "https://203.0.113.10:8080/dw/gbstore.db";
	
	public static final String DATABASE_NAME = "corner.db";
	
    public static void checkDB(Context ctx, String databaseFrom) {
        try {
        	final String packageName = ctx.getPackageName();
        	// Both the directory and the full path come from the platform's database path for
        	// DATABASE_NAME, so the copied file lands where the framework looks for that database.
        	final String DATABASE_PATH = ctx.getDatabasePath(DATABASE_NAME).getParent();
        	final String DATABASE_FILE_PATH = ctx.getDatabasePath(DATABASE_NAME).getPath();
        	
        	File dir = new File(DATABASE_PATH);
        	File dbFile = new File(DATABASE_FILE_PATH);
        	if (!dir.exists()) {
                dir.mkdirs();
                dir.createNewFile();
            }
        	
            // The copy runs only when the file is missing; an existing file is kept whatever its
            // contents.
            if (!dbFile.exists()) {
            	System.out.println(" checkDB Creating : : : : ");
            	CopyDB(ctx, DATABASE_FILE_PATH,databaseFrom);
            } else {
                System.out.println(" checkDB Already Exist DB : : : : ");
            }
        } catch (FileNotFoundException ff) {
            System.out.println(" checkDB FileNotFoundException : : : : "+ff.getMessage());
        } catch (IOException ef) {
            System.out.println("checkDB IOException : : : : "+ef.getMessage());
        }
    }
     
    public static void CopyDB(Context ctx, String path, String databaseFrom) throws IOException{
    	InputStream databaseInput = null;
    	OutputStream databaseOutput = null;
    	HttpURLConnection urlConnection = null;
        try {
        	// A null or empty source falls back to copying the bundled asset.
        	if(TextUtils.isEmpty(databaseFrom)) {
        		databaseFrom = DB_FROM_ASSETS;
        	}
        	if(databaseFrom.equals(DB_FROM_SERVER)) {
        		URL url = new URL(DATABASE_URL);
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                databaseInput = urlConnection.getInputStream();
        	} else if(databaseFrom.equals(DB_FROM_ASSETS)) { 
	            AssetManager asset = ctx.getAssets();
	            databaseInput = asset.open(DATABASE_NAME);
            }
            String outFileName = path;
            databaseOutput = new FileOutputStream(outFileName);
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; each chunk written is at most
            // 1024 bytes.
            while ((len = databaseInput.read(buff))>0) {
                databaseOutput.write(buff, 0, len);
                databaseOutput.flush();
            }
            databaseInput.close();
            databaseOutput.flush();
            databaseOutput.close();
        } catch (Exception e) {
        	System.out.println("CopyDB Exception : : : : "+e.getMessage());
        	// The partly written file is removed because checkDB only tests for existence, so a
        	// truncated file would otherwise be kept as the database.
        	if (databaseOutput != null) {
        		closeQuietly(databaseOutput);
        		new File(path).delete();
        	}
        } finally {
        	// Runs on success and failure alike; closeQuietly skips null streams and ignores any
        	// IOException from closing.
        	closeQuietly(databaseInput);
        	closeQuietly(databaseOutput);
        	if (urlConnection != null) {
        		urlConnection.disconnect();
        	}
        }
    }

    private static void closeQuietly(Closeable c) {
    	if (c == null) {
    		return;
    	}
    	try {
    		c.close();
    	} catch (IOException ignored) {
    	}
    }
     
    
}
