import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

// tokenizer over all lines of a resource file;
// returns null from nextToken once the end of the file is reached
public class FileTokenizer {
	StringTokenizer t;	
	BufferedReader inFile;
	boolean eof = false;
	String in;

public FileTokenizer(String filename)
{	
	
	try{
              InputStream inputStream = this.getClass().getResourceAsStream(filename);
             // a file that could not be opened leaves inFile null and reads as ended
             if (inputStream != null) inFile = new BufferedReader(new InputStreamReader(inputStream));
	
	}catch(Exception ex){System.out.println(ex);}	

		// Starts empty so the first nextToken call reads the first line.
		t = new StringTokenizer("");
	}


boolean hasMoreTokens()
{
	if (eof) System.out.println("EOF");
	return !eof;
}
/**
 * Blank lines are skipped. At end of file this returns null and sets eof, and only then does
 * hasMoreTokens turn false.
 */
String nextToken()
{	
  	while(!t.hasMoreTokens()){
		try{
		 in = (inFile == null) ? null : inFile.readLine();			 
		 // at the end the reader is closed, and later calls read as ended
		 if (in == null){ eof = true; BufferedReader r = inFile; inFile = null; if (r != null) r.close(); return null;}
		 t = new StringTokenizer(in);		
		}
		catch(IOException e){e.printStackTrace();}
	}
	String s = "";
	if (!eof)
		s = t.nextToken();
	return s;
}

}
