/*
 * Stores a growable in-memory file as a list of equal-sized blocks. open must run before any other
 * call, because every method asserts that the list is non-empty. close empties the list so open
 * can run again. Seek, read and write share two values: the byte position m_nFileCurPos and the
 * index m_posFileCurNode of the block that holds it. The two must always agree, as
 * position/blockSize. m_nFileSize and m_posFileEndNode mark the end of the data, and seek and
 * truncate depend on them.
 */
package com.garvetor.base;

import java.util.ArrayList;

public class MtpMemoryFile implements MtpInput, MtpOutput {

   /**
    * Origins accepted by seek's nFrom.
    */
   public final static int begin = 0x0;
   public final static int current = 0x1;
   public final static int end = 0x2;

   public final static int DEFAULT_BUF_SIZE    = 4096;
   public final static int DEFAULT_BLOCK_SIZE  = 4096;
   
   public final static long  MAX_SIZE = -1;
   
   int m_nBlockSize	= DEFAULT_BLOCK_SIZE;
   int m_nBufferSize= 0;
   int m_nFileSize= 0;
   int m_nFileCurPos= 0;
   int m_posFileCurNode= -1;
   int m_posFileEndNode= -1;
   ArrayList<byte[]>  m_lstBuf = new ArrayList<byte[]>();
	
   public boolean open()
   {
	   return open( DEFAULT_BUF_SIZE,  DEFAULT_BLOCK_SIZE);
   }
   
   public boolean open(int nBufferSize, int nBlockSize)
   {
      MtpAssert.isTrue( m_lstBuf.isEmpty() ); // not open
      MtpAssert.isTrue( (nBufferSize + nBlockSize)> 0 );

      if ( nBufferSize > 0 && nBlockSize > 0 )
      {
		 // Allocates one block more than nBufferSize/nBlockSize, e.g. 4096 and 4096 give 8192/4096
		 // = 2 blocks.
		 for ( int i = 0; i < (nBufferSize + nBlockSize)/ nBlockSize; i ++ )
		 {
			byte[] data = new byte[nBlockSize];
			m_lstBuf.add( data );
         }   

         m_nBlockSize = nBlockSize;
         // Capacity is kept in bytes as a whole number of blocks, matching the list size.
         m_nBufferSize= (nBufferSize + nBlockSize)/ nBlockSize* nBlockSize;
         m_nFileSize= 0;
         m_nFileCurPos= 0;
         m_posFileCurNode= 0;
         m_posFileEndNode= 0;
         
         return (!m_lstBuf.isEmpty());
      }
      return false;
   }
   
   public int seek( int lOff, int nFrom ) {

	   MtpAssert.isTrue( !m_lstBuf.isEmpty() ); // incorrect file state
       int nOldPos = 0;
       int posOldNode = 0;

       if( nFrom == begin )
       {
		  nOldPos =0;
          posOldNode =0;
       }
       else if(  nFrom ==  current)
       {
	      nOldPos = m_nFileCurPos;
          posOldNode = m_posFileCurNode;
       }
       else if(  nFrom ==  end)
       {

		  nOldPos = m_nFileSize;
          posOldNode = m_posFileEndNode;
       }
       else
       {
          MtpAssert.isTrue( false );
          nOldPos =0;
          posOldNode =0;
       }

       int lNewPos = nOldPos + lOff;
       lNewPos = lNewPos < 0 ? 0 : lNewPos;
       // Targets outside the data are clamped to 0..m_nFileSize, so seeking past the end does not
       // extend the file.
       lNewPos = lNewPos > m_nFileSize ? m_nFileSize : lNewPos;
 
       // The block index is found by adding to the origin's block the difference in block numbers,
       // e.g. block 4096, from current 5000 (node 1) with lOff -1000 gives 4000 and node 1 + (0 -
       // 1) = 0.
       m_posFileCurNode = posOldNode+ (lNewPos/m_nBlockSize-nOldPos/m_nBlockSize);
 
       m_nFileCurPos = lNewPos;

       return m_nFileCurPos;
    }
    
   public boolean close()
   {
	   if( m_lstBuf.isEmpty() )
            return false;
	
	   m_lstBuf.clear();
            
       m_nBlockSize = DEFAULT_BLOCK_SIZE;
       m_nBufferSize= 0;
       m_nFileSize= 0;
       m_nFileCurPos= 0;
       m_posFileCurNode= -1;
       m_posFileEndNode= -1;
       return true;
   }
	   
   
   public int getFileLength(){
	   MtpAssert.isTrue(!m_lstBuf.isEmpty());
	   return m_nFileSize;
   }
   
	  public int getPosition(){
		   MtpAssert.isTrue(!m_lstBuf.isEmpty());
		   return m_nFileCurPos;
	   }
   
	  public boolean isEOF(){
		   MtpAssert.isTrue(!m_lstBuf.isEmpty());
		   return m_nFileSize == m_nFileCurPos;
	   }
	   
   public boolean truncate(){
	   MtpAssert.isTrue(!m_lstBuf.isEmpty());

       // The file ends at the cursor. Blocks past index cur+1 are removed, e.g. size 5 with cur 1
       // removes indexes 4 and 3 and keeps 0..2.
       m_nFileSize = m_nFileCurPos;
       m_posFileEndNode = m_posFileCurNode;
       int nRemoveNodes = m_lstBuf.size()-1;
       
       for (; nRemoveNodes > m_posFileCurNode+1; -- nRemoveNodes )
       {
    	   m_lstBuf.remove(nRemoveNodes);   
       }
 
       // Capacity is recomputed from the remaining blocks so that write's growth test stays
       // consistent.
       m_nBufferSize= m_lstBuf.size()* m_nBlockSize;
       return true;
    }
 
	@Override
    public int write( byte[] b, int off, int len ){

		MtpAssert.isTrue(!m_lstBuf.isEmpty());
	    MtpAssert.isTrue(b != null);
	    MtpAssert.isTrue(len > 0);
 
        int nNewFileCurPos = m_nFileCurPos + len;
        // Grows on >= rather than >, so a block always exists at the index the cursor moves to
        // when it lands on a boundary. E.g. block 4096, capacity 8192, pos 8000, len 500 gives
        // 8500/4096 + 1 - 2 = 1 new block and 12288 bytes.
        if ( nNewFileCurPos >= m_nBufferSize)
        {
           int nNewNodes = nNewFileCurPos/ m_nBlockSize + 1 - m_nBufferSize/ m_nBlockSize;
           MtpAssert.isTrue( m_nBufferSize + nNewNodes * m_nBlockSize > 0  );
           for (int i = 0; i < nNewNodes; i++ ){
     			byte[] data = new byte[m_nBlockSize];
     			m_lstBuf.add( data );
           }
           m_nBufferSize+= nNewNodes* m_nBlockSize;
        }   
        int nTotalBytesReaded= 0;
        int nRemainingBytes= len;
        int  nBytesReaded;
        while (nRemainingBytes> 0){
            byte[] pData = m_lstBuf.get( m_posFileCurNode);
            // Each pass copies at most up to the end of the current block, starting at the
            // cursor's offset inside it.
            int  nPosInNode = m_nFileCurPos%m_nBlockSize;
            nBytesReaded=Math.min( m_nBlockSize - nPosInNode, nRemainingBytes );
            System.arraycopy( b, off+nTotalBytesReaded,pData,nPosInNode, nBytesReaded );
            nRemainingBytes-= nBytesReaded;
            nTotalBytesReaded+= nBytesReaded;
            m_nFileCurPos+= nBytesReaded;
 
            // When the cursor lands exactly on a block boundary, the block index advances so the
            // next pass starts at offset 0 of the next block.
            if ((m_nFileCurPos%m_nBlockSize) == 0)
               ++ m_posFileCurNode;
 
        }
 
        MtpAssert.isTrue( m_posFileCurNode < m_lstBuf.size());
        // The end only moves forward; rewriting inside the data keeps the size.
        if ( m_nFileSize< m_nFileCurPos)
        {
           m_nFileSize= m_nFileCurPos;
           m_posFileEndNode= m_posFileCurNode;
        }

        return len;
    }
	
	@Override
	public int read( byte[] b, int off, int len ){
		
		MtpAssert.isTrue(!m_lstBuf.isEmpty());
		MtpAssert.isTrue(b != null);
		MtpAssert.isTrue(len > 0);
		
        // Clamps the request to the bytes left before m_nFileSize, so a read at EOF returns 0.
        int lActualReadBytes = m_nFileCurPos + len > m_nFileSize ? m_nFileSize : m_nFileCurPos+len;
        len =  lActualReadBytes - m_nFileCurPos;
        
        int nTotalBytesWritten= 0;
        int nRemainingBytes= len;
        int nBytesWritten;
        while (nRemainingBytes> 0){
            byte[] pData = m_lstBuf.get( m_posFileCurNode);
            int  nPosInNode = m_nFileCurPos%m_nBlockSize;
            nBytesWritten=Math.min( m_nBlockSize - nPosInNode, nRemainingBytes);
            System.arraycopy(pData, nPosInNode, b, off+nTotalBytesWritten,  nBytesWritten);
            nRemainingBytes-= nBytesWritten;
            nTotalBytesWritten+= nBytesWritten;
            m_nFileCurPos+= nBytesWritten;
 
            // Advances the block index on a boundary, as write does, to keep it equal to
            // position/blockSize.
            if ((m_nFileCurPos%m_nBlockSize) == 0)
               ++ m_posFileCurNode;
        }
 
        return nTotalBytesWritten;

	}

	@Override
	public void flush(){

	}
}
