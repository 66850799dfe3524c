/*
 * Puts a RandomAccessFile behind the MtpInput and MtpOutput interfaces. open takes a path plus a
 * bitmask of access flags and disposition flags, and seek, read, write, truncate and the getters
 * then work on that handle until close releases it. Errors are printed and reported through return
 * values (false, 0 or -1) rather than thrown.
 */
package com.garvetor.base;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MtpFile implements MtpInput, MtpOutput {
	
	public final static int modeRead=0x0001;
	public final static int modeWrite=0x0002;
	public final static int modeReadWrite=0x0011;
	public final static int OpenAlways=0x0200;
	public final static int OpenExisting=0x0100;
	/**
	 * This sets both disposition bits, so a missing file is created and existing content is
	 * truncated.
	 */
	public final static int CreateAlways=OpenExisting|OpenAlways;
	public final static int CreateNoExisting=0x0400;
	
	public final static int begin=0;
	public final static int current=1;
	public final static int end=2;
	
	private File m_file=null;
	private RandomAccessFile m_rafile=null;
	
	public boolean open(String name,int doMode){
		
		// A second open on the same object is refused until close clears m_file.
		if(m_file!=null){
			return false;	
		}
		
		m_file=new File(name);
		
		// Only the two disposition bits are kept, and a missing file is refused only when
		// OpenExisting is set alone.
		int doCreate=doMode&(OpenAlways|OpenExisting);

		if(doCreate==OpenExisting) {
			if(!m_file.exists()){
				m_file=null;
				return false;
			}
		}
		// Any other disposition creates a missing file here.
		if(!m_file.exists()){
			try {
				if(!m_file.createNewFile()){
					m_file=null;
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Any write bit asks for "rw", which needs both read and write permission, while a read
		// bit alone opens "r".
		if((doMode&modeReadWrite)==modeReadWrite||(doMode&modeWrite)!=0){
			
			if(!m_file.canRead()){
				m_file=null;
				return false;
			}
			if(!m_file.canWrite()){
				m_file=null;
				return false;
			}
			try {
				m_rafile=new RandomAccessFile(m_file,"rw");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				m_file=null;
				return false;
			}
			
		}else if((doMode&modeRead)!=0){
			if(!m_file.canRead()){
				m_file=null;
				return false;
			}
			try {
				m_rafile=new RandomAccessFile(m_file,"r");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				m_file=null;
				return false;
			}
		}else{
			return false;
		}

		// A mode carrying OpenAlways (also part of CreateAlways) empties the file after opening, so
		// existing content is discarded; OpenExisting alone keeps it.
		if((doCreate&OpenAlways)!=0) {
			try {
				m_rafile.setLength(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	public boolean close(){
		
		if(m_rafile!=null){
			try {
				m_rafile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		m_rafile=null;
		m_file=null;
		
		return true;
	}
	
	public long seek(long pos, int seekMethod){
		
		if(m_rafile==null)
			return -1;
		
		// offset relative to the current file pointer
		long seekPsition=0;
		
		// Each seek method becomes an offset from the current pointer: begin gives pos minus the
		// pointer, current uses pos, and end counts pos back from the length. For length 100,
		// pointer 30, end and pos 10, the offset is 60 and the pointer lands on 90.
		if(seekMethod==begin) {
			try {
				seekPsition=pos-m_rafile.getFilePointer();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			if(seekMethod==current) {
				seekPsition=pos;
			}else {
				try {
					seekPsition=-m_rafile.getFilePointer()+m_rafile.length()-pos;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			m_rafile.seek(m_rafile.getFilePointer()+seekPsition);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			return m_rafile.getFilePointer();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	public boolean truncate(){
		
		if(m_rafile!=null){
			try {
				// The file is cut at the current pointer, and every byte after it is dropped.
				m_rafile.setLength(m_rafile.getFilePointer());
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}
		
		return false;
	}
	
	public long getFileLength(){
		if(m_rafile!=null){
			try {
				return m_rafile.length();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	public String getFileName(){
		if(m_file!=null)
			return m_file.getName();
		return "";
	}
	
	public String getPath(){
		if(m_file!=null)
			return m_file.getPath();
		return "";
	}
	

	public boolean isOpen() {
		if(m_rafile!=null)
			return true;
		return false;
	}

	public long getPosition() {
		if(m_rafile!=null)
			try {
				return m_rafile.getFilePointer();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return -1;
	}

	@Override
	public int write(byte[] sb, int start, int byteNumber) {
		if(m_rafile!=null)
			try {
				m_rafile.write(sb,start,byteNumber);
				return byteNumber;
			} catch (IOException e) {
				e.printStackTrace();
			}
		// 0 when the file is not open or the write failed.
		return 0;
	}

	/**
	 * RandomAccessFile writes go straight to the file, so there is nothing to push out here.
	 */
	@Override
	public void flush() {
		
	}

	@Override
	public int read(byte[] sb, int start, int byteNumber) {
		
		if(m_rafile!=null)
			try {
				// RandomAccessFile.read returns -1 at end of file, and 0 below means the file is
				// closed or the read failed.
				return m_rafile.read(sb, start, byteNumber);
			} catch (IOException e) {
				e.printStackTrace();
			}
		return 0;
	}

}
