/*
 * Opens byte streams by file name for reading bundled assets and for reading or writing files.
 */
package com.rensaro.jlib.game;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
	
	public InputStream readAsset(String fileName) throws IOException ;
	
    public InputStream  readFile(String fileName) throws IOException ;
    
    public OutputStream writeFile(String fileName) throws IOException ;
    
}
