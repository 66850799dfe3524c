/*
 * Static java.io helpers that list, create, copy, concatenate, move, rename and delete files and
 * folders, and that write into Android external storage. Most methods catch their own exceptions
 * and print the stack trace, so a caller learns of failure only through a null or false result
 * where one is returned. The folder helpers recurse into each other: delFolder empties a folder
 * through delAllFile before deleting it, delAllFile calls delFolder on each subfolder, and
 * moveFolder is copyFolder followed by delFolder. saveLogToText and writeFileToSD find their
 * directory through getExternPath, which relies on newFolder for subpaths.
 */
package com.garvetor.base;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;

public class MtpFileOperate {
	
	private static final boolean DEBUG = false;
	private final static String LOG_TAG = "mtp_jc";
	
	/**
	 * Returns null when the path does not exist or when any exception is thrown; for an existing
	 * path that is not a directory, listFiles itself returns null.
	 */
	public static File[] getFileList(String dirPath){
		try{
				File dir=new File(dirPath);
				if(dir.exists())
					return dir.listFiles();
				else
					return null;
		}
		catch(Exception e1){
			e1.printStackTrace();
			
		}
		return null;
	}
	/**
	 * Writes tFirst then tSecond into tThird line by line, always starting tThird from empty.
	 * Each source is copied to its end; blank lines themselves are left out.
	 */
	public static File concatNewFile(String tFirst ,String tSecond ,String tThird){
		
		File file1 =new File(tFirst);
		File file2 =new File(tSecond);
		File third =new File(tThird);
		if(!third.exists()){
			try {
				third.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				
			}
		}
		FileReader in1;
		FileReader in2;
		
		BufferedReader buffin1;
		BufferedReader buffin2;
		FileWriter out3;
		
		BufferedWriter buffout3;
		try{
			in1 = new FileReader(file1);
			in2 = new FileReader(file2);
			buffin1 = new BufferedReader(in1);
			buffin2 = new BufferedReader(in2);
			// FileWriter opened without the append flag is what truncates any earlier content of
			// the third file.
			out3 = new FileWriter(third);
			buffout3 = new BufferedWriter(out3);
			boolean lTagFirst = true;
			boolean lTagSecond=true;
			// readLine returns null only at end of stream, and that ends the loop; an empty string
			// is a blank line, so the loop keeps going after it.
			while(lTagFirst){
				String line= buffin1.readLine();
				// Every line of the first source, including the final null, is echoed to standard
				// output; the second loop has no such echo.
				System.out.println("data:"+line);
				if((line!=null)&&(!line.equals(""))){
					buffout3.flush();
					buffout3.write(line);
					buffout3.newLine();
				}
				if(line==null)
					lTagFirst=false;
			}
		
			while(lTagSecond){
				String line = buffin2.readLine();
				if((line!=null)&&(!line.equals(""))){
					buffout3.flush();
					buffout3.write(line);
					buffout3.newLine();
				}
				if(line==null)
					lTagSecond=false;
				}
			// These closes run only when both loops finish without an exception; in either case
			// the method returns the third File.
			buffin2.close();
			buffin1.close();
			in1.close();
			in2.close();
			buffout3.close();
			out3.close();
		}
		catch(FileNotFoundException e1){
			e1.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
			return third; 
	}
	/**
	 * Appends the whole content of fileToAppend to dst after a line separator, so dst gains a new
	 * line even when the appended file is empty. The bytes are decoded with the platform default
	 * charset and re-encoded by FileWriter.
	 */
	public static void concatFile(String dst,String fileToAppend){
		File dstFile = new File(dst);
		File appendFile = new File(fileToAppend);
		byte [] buffer_Temp;
		
		// One read of the whole file; a missing file is created below and appends nothing.
		buffer_Temp = new byte[(int) appendFile.length()];
		if(!dstFile.exists()){
			try{
				dstFile.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!appendFile.exists()){
			try{
				appendFile.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
				
			}
		}
		try {
			FileWriter dstOut = new FileWriter(dstFile,true);
			BufferedWriter buffOut = new BufferedWriter(dstOut);
			FileInputStream append_in  =new FileInputStream(appendFile);
			// read fills the array from the start of the file; the byte count it returns is not
			// used.
			append_in.read(buffer_Temp);
			String tem = new String(buffer_Temp);
			buffOut.newLine();
			buffOut.write(tem);
			
			buffOut.close();
			dstOut.close();
			append_in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true when the path is already a directory or once mkdirs has been tried, whether or
	 * not it succeeded. Returns false only when an exception is thrown.
	 */
	public static boolean  newFolder(String folderPath) {
		boolean lTag= false;
		try {
			String filePath = folderPath;
			File myFilePath = new File(filePath);
			
			if (!myFilePath.isDirectory()) {
				// mkdirs is called a second time when the first call reports failure.
				if(!myFilePath.mkdirs())
					myFilePath.mkdirs();
				lTag = true;
			}
			else
			lTag=true;
				
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return lTag;
	}

	/**
	 * println puts the platform line separator after fileContent, and FileWriter without append
	 * replaces any earlier content.
	 */
	public static void newFile(String filePathAndName, String fileContent) {

		try {
			String filePath = filePathAndName;
			filePath = filePath.toString();
			File myFilePath = new File(filePath);
			
			if (!myFilePath.exists()) {
				myFilePath.createNewFile();
			}
			FileWriter newFile = new FileWriter(myFilePath);
			PrintWriter getFile = new PrintWriter(newFile);
			String strContent = fileContent;
			getFile.println(strContent);
			newFile.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens fileName for reading in the charset named by codeName, first creating an empty file
	 * when it is missing. Returns null without printing anything when opening fails, for example
	 * on an unsupported charset name. The caller must close the reader.
	 */
	public static BufferedReader getCodeFileBuffReader(String fileName, String codeName) {
		File fileInput = new File(fileName);
		if(!fileInput.exists()){
			try {
				fileInput.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(
			new FileInputStream(fileInput), codeName));
			
		}

		catch (Exception e1) {
		
		}
		return in;
	}
	
	public static FileReader getFileReader(String fileName) {
		FileReader in = null;
		try {
			File fileInput = new File(fileName);
			fileInput.exists();
			in = new FileReader(fileInput);
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		return in;
	}
	
	/**
	 * Opens without append, so existing content is truncated; returns null after printing the
	 * stack trace on failure.
	 */
	public static FileWriter getFileWriter(String fileName) {
		FileWriter in = null;
		try {
			File fileInput = new File(fileName);
			fileInput.exists();
			in = new FileWriter(fileInput);
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		return in;
	}
	/**
	 * IsWriter must match the real type: a FileWriter when true, a FileReader otherwise. A
	 * mismatch makes the cast throw ClassCastException, which is outside the try and so reaches
	 * the caller. A null file fails at close inside the try and is only printed.
	 */
	public static void closeFilePipe(Object file, boolean IsWriter) {
	    if(IsWriter){
		 FileWriter	in = (FileWriter) file;
		 
		 try {
			in.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		}
	    else {
	    	FileReader in = (FileReader) file;
	    	try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * File.delete removes only empty directories, so a directory with entries stays in place.
	 */
	public static void delFile(String filePathAndName) {
		
		try {
			String filePath = filePathAndName;
			filePath = filePath.toString();
			File myDelFile = new File(filePath);
			if (myDelFile.exists()) {
				myDelFile.delete();
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Emptying comes first because File.delete fails on a non-empty directory; a failed delete is
	 * silent.
	 */
	public static void delFolder(String folderPath) {
		
		try {
			delAllFile(folderPath);
			String filePath = folderPath;
			filePath = filePath.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Deletes the contents of a directory but keeps the directory itself; returns at once for a
	 * missing path or a plain file.
	 */
	public static void delAllFile(String path) {
		
		File file = new File(path);
		
		if (!file.exists()) {
			return;
		}
		
		if (!file.isDirectory()) {
			return;
		}
		
		String[] tempList = file.list();

		
		File temp = null;
		
		for (int i = 0; i < tempList.length; i++) {
			
			// Joins path and entry name with exactly one separator, whether or not path already
			// ends with one.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			}
			
			else {
				
				temp = new File(path + File.separator + tempList[i]);
				
			}
			
			if (temp.isFile()) {
				temp.delete();
			}
			
			// delAllFile empties the subfolder, and delFolder then runs delAllFile again before it
			// deletes the now-empty subfolder.
			if (temp.isDirectory()) {
				
				delAllFile(path + "/" + tempList[i]);
				
				delFolder(path + "/" + tempList[i]);
			
			}
			
		}
	
	}
	
	/**
	 * Copies line by line through codeFormat, so each line terminator becomes the platform
	 * separator and the last line always gets one. newPath is created and its name printed even
	 * when oldPath is missing; in that case nothing is written to it.
	 */
	public static void copyFile(String oldPath, String newPath,String codeFormat) {
		

		try {
			
			// fOuput holds the source oldPath and fInput the destination newPath.
			File fOuput = new File(oldPath);
			File fInput = new File(newPath);
			if(true && !fInput.exists()){
				fInput.createNewFile();
			}
				System.out.println(fInput.getName());
			
			if (fOuput.exists()) {
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fInput),codeFormat));
				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(fOuput), codeFormat));
				StringBuffer sBuff = new StringBuffer();
				String line = null;
				while ((line = br.readLine()) != null) {
					bw.write(line);
					bw.newLine();
					bw.flush();
					sBuff.append(line);
					
					sBuff.append("\n");
					
				}
				
				br.close();
				bw.close();
			}
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same as the three-argument copyFile, with the charset fixed to big5.
	 */
	public static void copyFile(String oldPath, String newPath) {
		

		try {
			
			File fOuput = new File(oldPath);
			
			File fInput = new File(newPath);
			if(true && !fInput.exists()){
				fInput.createNewFile();
			}
			System.out.println(fInput.getName());
			if (fOuput.exists()) {
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fInput),
						"big5"));
				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(fOuput), "big5"));
				StringBuffer sBuff = new StringBuffer();
				String line = null;
				while ((line = br.readLine()) != null) {
					bw.write(line);
					bw.newLine();
					bw.flush();
					sBuff.append(line);
					
					sBuff.append("\n");
					
				}
				
				br.close();
				bw.close();
			}
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Creates newPath with mkdirs, then copies oldPath's entries into it, recursing into
	 * subfolders. Files are copied as raw bytes in 5 KB chunks, so no charset is involved. An
	 * exception at one entry skips the rest of that level; a failure inside a subfolder is caught
	 * by the recursive call.
	 */
	public static void copyFolder(String oldPath, String newPath) {
		
		try {
		
			new File(newPath).mkdirs();
			File dir=new File(oldPath);
			String[] file=dir.list();
			File temp=null;
			for (int i = 0; i < file.length; i++) {
				
				if(oldPath.endsWith(File.separator)){
					
					temp=new File(oldPath+file[i]);
					
				}
				
				else {
					
					temp=new File(oldPath+File.separator+file[i]);
					
				}

				if(temp.isFile()){
					
					FileInputStream input = new FileInputStream(temp);
					
					FileOutputStream output = new FileOutputStream(newPath + "/" + (temp.getName()).toString());
					
					byte[] b = new byte[1024 * 5];
					
					int len;
					
					// read returns -1 at end of file; only the len bytes actually read are
					// written.
					while ( (len = input.read(b)) != -1) {
						
						output.write(b, 0, len);
						
					}
					
					output.flush();
					
					output.close();
					
					input.close();
					
				}
				
				if(temp.isDirectory()){

					copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);

				}

			}

		}
		
		catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Renames the file, so its bytes stay as they are; when that fails the source is kept.
	 */
	public static void moveFile(String oldPath, String newPath) {
		 
		new File(oldPath).renameTo(new File(newPath));
	
	}
	/**
	 * Takes the two trailing bytes as a line terminator such as CR LF. When fewer than two bytes
	 * are read, the result is empty. Each byte becomes one char, so multi-byte input is split
	 * apart.
	 */
	public static String  getInputMessage() throws IOException{
		String result="";
		byte []buffer=new byte[1024];
		int count=System.in.read(buffer);
		// count is -1 at end of input, and Math.max keeps the length at zero then too. Example:
		// reading "hello" plus CR LF gives count 7 and five chars.
		char [] buf=new char[Math.max(count-2, 0)];
		
		for(int i=0;i<buf.length;i++){
			buf[i]=(char) buffer[i];
			// The string is rebuilt on each pass; the last one, holding every char, is returned.
			result=new String(buf);
			
		}
		return result;
	}
	/**
	 * The source is deleted whether or not the copy succeeded, because copyFolder returns no
	 * result.
	 */
	public static void moveFolder(String oldPath, String newPath) {

		copyFolder(oldPath, newPath);
		delFolder(oldPath);
		
	}
	/**
	 * For each entry, writes a label line "This is i line", counting from 0, then the entry
	 * itself. FileOutputStream without append replaces earlier content.
	 */
	public static void writeFile(String pathname ,String[] contents ){
		try {
			File contentFile=new File(pathname);
			if(!contentFile.exists()){
				newFile(pathname, "");
			}
			FileOutputStream out=new FileOutputStream(contentFile);
			PrintStream p=new PrintStream(out);
			for(int i=0;i<contents.length;i++){
				p.println("This is "+i+" line");
				p.println(contents[i]);
				
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Appends each string's UTF-8 bytes to the end of the file, with nothing between strings.
	 */
	public static void StringBufferWriteFile(String fileName , String []str){
		try {
			File file = new File(fileName);
			if(!file.exists())file.createNewFile();
			FileOutputStream writer = new FileOutputStream(file , true);
				for(int i=0;i<str.length;i++)
					writer.write(str[i].toString().getBytes("utf-8"));
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	/**
	 * Joins with "/" and renames only when newname is not already taken.
	 */
	public static void renameFile(String filePath, String oldname, String newname) {
		
		File oldfile = new File(filePath + "/" + oldname);
		
		File newfile = new File(filePath + "/" + newname);
		
		if (!newfile.exists()) {
			
			oldfile.renameTo(newfile);
			
		}
	}
	
	/**
	 * Each call overwrites DemoLog.txt with message, since the writer opens with append false; the
	 * finally block closes the writer on both paths.
	 */
	public static void saveLogToText(String message){
		
		
		// With an empty name, getExternPath returns the storage root and creates no subfolder, or
		// returns null when storage is not mounted.
		String filename = getExternPath("");
		filename = filename + File.separator + "DemoLog.txt";
		File log_file = new File(filename);
		if(!log_file.exists()){
			try {
				log_file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		
		FileWriter writer=null;
		
		try {
			writer = new FileWriter(log_file,false);
			writer.write(message);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(writer!=null)
					writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Replaces the named file under the external storage root with buffer after checking that
	 * storage is mounted.
	 */
	public static  void writeFileToSD(byte[] buffer,String name){
		
		if(!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			writeLog("SD card is not avaiable/writeable right now.");
			return;
		}
		
		try{
			String path = getExternPath("");
			File f = new File(path);
			File file = new File(path+'/'+name);
			if(!f.exists()){
				writeLog("Create the path:"+path);
				f.mkdir();
			}
			if (!file.exists()) {
				writeLog("Create the file:"+name);
				file.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);

			fileOutputStream.write(buffer);
			fileOutputStream.close();
		}
		catch(Exception e)
		{
			writeLog("Error on writeFilToSD.");
			e.printStackTrace();
		}
	}
	/**
	 * The body is empty, so every message passed here is dropped.
	 */
	public static void writeLog(String msg){
		
	}
	/**
	 * Returns the external storage root when pathName is empty. Otherwise it appends the separator
	 * and pathName and returns that path only if newFolder reports success, else null; an
	 * unmounted storage also gives null. Example: root R with "logs" gives R + separator + "logs",
	 * created when missing.
	 */
	public static String getExternPath(String pathName) {  
		String external_pathName=null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File sdcardDir =Environment.getExternalStorageDirectory();
            external_pathName = sdcardDir.getAbsolutePath();
            if(pathName.length()!=0){
            	external_pathName=external_pathName+File.separator;
            	external_pathName+=pathName;
            	if(newFolder(external_pathName))
            		return external_pathName;
			else 
				return null;
            	}
     }
		else
			return null;
		return external_pathName;
      }   
}
