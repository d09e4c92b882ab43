package app.util;

import java.io.BufferedReader;
import java.io.IOException;

public class Tokenizer
{
	/** No error occurred */
	public final static int ERR_NONE = 0;
	/** No token can be read anymore but a token has been requested */
	public final static int ERR_NO_TOKEN = -1;
	/** The token read was not the expected opening brace */
	public final static int ERR_OPEN_EXPECTED = -2;
	/** The token read was not the expected closing brace */
	public final static int ERR_CLOSE_EXPECTED = -3;
	/** A string literal began but was not terminated */
	public final static int ERR_UNTERMINATED_STRING = -5;
	/** A block comment began but was not terminated */
	public final static int ERR_UNTERMINATED_COMMENT = -6;
	/** An attempt to parse a number resulted in an error */
	public final static int ERR_BAD_NUMBER = -7;
	/** An I/O error occurred. */
	public final static int ERR_IO = -8;
	
	/** Whether an error occurred and what its error code is */
	static int errorCode = ERR_NONE;
	/** The error location */
	static int errorLine;
	/** The name of the source in which the error occurred */
	static String errorSource = null;
	
	static final int STATE_NORMAL = 0;
	static final int STATE_STRING = 1;
	static final int STATE_BLOCK_COMMENT = 2;
	static final int STATE_LINE_COMMENT = 3;
	
	char lastChar = ' ';
	
	/** The string to read from, if any */
	String text = null;
	/** The input stream, if any */
	BufferedReader reader = null;
	/** The length of the text to read from, if any */
	int length;
    /** The name of the file or item being parsed, for reporting errors */
	String sourceName = null;
	/** The current position being read within the String */
	int position = 0;
	/** The current line being read within the String or Stream */
    int lineNumber = 1;
	/** 0: normal, 1: string, 2: block comment, 3: line comment */
	int state = STATE_NORMAL;
	
	Tokenizer next = null;
	
	static final String OPEN_BRACE = "{";
	static final String CLOSE_BRACE = "}";
	
	public final int setError(int errorCode){
		if (this.errorCode == ERR_NONE){
			if (next != null) return next.setError(errorCode);
			this.errorCode = errorCode;
			this.errorLine = lineNumber;
			this.errorSource = sourceName;
		}
		return this.errorCode;
	}
	
	public final int getErrorCode(){
		return errorCode;
	}
	
	public final String getErrorSource(){
		return errorSource;
	}
	
	public final int getErrorLine(){
		return errorLine;
	}
	
	public final boolean isOpenBrace(String token){
		return OPEN_BRACE.equalsIgnoreCase(token);
	}
	
	public final boolean isCloseBrace(String token){
		return CLOSE_BRACE.equalsIgnoreCase(token);
	}
	
	public void chainSource(String sourceName, BufferedReader reader){
		if (next != null)
			next.chainSource(sourceName, reader);
		else
			next = new Tokenizer(sourceName, reader);
	}
	
	private int readChar(char[] output){
		int charsRead;
		
		if (text != null){
			if (position < length) {
				output[0] = text.charAt(position++);
				charsRead = 1;
			} else {
				charsRead = -1;
			}
		} else {
		   try{
			  charsRead = reader.read(output, 0, 1);
		   } catch (IOException e){
			   setError(ERR_IO);
			   return -1;
		   }
		}
		return charsRead;
	}
	
	public String readToken(){
		boolean tokenBegun = false;
		char[] nextChar = new char[1];
				
		String token = "";
		
		if (errorCode != ERR_NONE) return null;

		if (next != null){
			token = next.readToken();
			if (token != null) return token;
			next = null;
			if (errorCode != ERR_NONE) return null;
			token = "";
		}
				
		while (true){
			if (readChar(nextChar) < 0){
				if (state == STATE_STRING) setError(ERR_UNTERMINATED_STRING);
                if (state == STATE_BLOCK_COMMENT) setError(ERR_UNTERMINATED_COMMENT);
				if (lastChar == '/' && state == STATE_NORMAL) token += lastChar;
				if (!tokenBegun) return null;
				return token;
			}
			
			if (nextChar[0] == '\n') lineNumber++;
			
			switch(state){
			case STATE_NORMAL:
				switch (nextChar[0]){
				case '/':
					if (lastChar == '/') {
						state = STATE_LINE_COMMENT;
						if (tokenBegun){
							lastChar = ' ';
							return token;
						}
					} else {
						if (!isWhitespace(lastChar)){
							tokenBegun = true;
						}
					}
					break;
				case '*':
					if (lastChar == '/') {
						state = STATE_BLOCK_COMMENT;
						if (tokenBegun){
							lastChar = ' ';
							return token;
						}
					} else {
						token += nextChar[0];
						tokenBegun = true;
					}
					break;
				case '"':
					state = STATE_STRING;
					if (tokenBegun){
						if (lastChar == '/') token += lastChar;
						lastChar = ' ';
						return token;
					}
					break;
				default:
					if (isWhitespace(nextChar[0])){
						if (tokenBegun){
							lastChar = ' ';
							return token;
						}
					} else {
						if (lastChar == '/') token += lastChar;
						token += nextChar[0];
						tokenBegun = true;
					}
				}
				break;
			case STATE_STRING:
				if (nextChar[0] == '"') {
					state = STATE_NORMAL;
					lastChar = ' ';
					return token;
				}
				// A backslash followed by n turns into a newline
				if (nextChar[0] == 'n' && lastChar == '\\') {
					token = token.substring(0, token.length() - 1) + '\n';
					break;
				}
				token  +=  nextChar[0];
				break;
			case STATE_BLOCK_COMMENT:
				if (nextChar[0] == '/' && lastChar == '*') {
					state = STATE_NORMAL;
					lastChar = ' ';
					continue;
				}
				break;
			case STATE_LINE_COMMENT:
				if (nextChar[0] == '\n' || nextChar[0] == '\r') {
					state = STATE_NORMAL;
					lastChar = ' ';
				}
				break;
			default:
				System.err.println(unscramble("\u0015Ao\u001fg7A$\u0005g+Jj\u0018r%]$\u0002|![aK(") + state);
			}
			lastChar = nextChar[0];
		}
	}
	
	public int readInt(){
		String nextToken = readToken();
		if (nextToken == null){
			setError(ERR_NO_TOKEN);
			return 0;
		}
		return parseInt(nextToken);
	}
	
	public int parseInt(String nextToken){
		int output = 0;
		try {
		   output = Integer.parseInt(nextToken);
		} catch (NumberFormatException e){
			setError(ERR_BAD_NUMBER);
		}
		return output;
	}
	
	public boolean expectOpenBrace(){
        String nextToken = readToken();
		if (isOpenBrace(nextToken)) return true;
		setError(ERR_OPEN_EXPECTED);
		return false;
	}
	
	public boolean expectCloseBrace(){
		String nextToken = readToken();
		if (isCloseBrace(nextToken)) return true;
		setError(ERR_CLOSE_EXPECTED);
		return false;
	}
	
   public Tokenizer(String text)
   {
      this.text = text;
      length = this.text.length();
      errorCode = ERR_NONE;
   }
   
   public Tokenizer(String sourceName, BufferedReader reader){
      this.sourceName = sourceName;
      this.reader = reader;
      errorCode = ERR_NONE;
   }
   
   boolean isWhitespace(char character){
      return (character == ' ' || character == '\t' || character == '\n' || character == '\r');
   }
   
   // XORs the characters with a repeating five-value key
   private static String unscramble(String text)
   {
      char[] chars = text.toCharArray();
      int count = chars.length;
      
      int index = 0;
      int keyIndex = 1;
      
      do
      {
         int step = keyIndex;
         
         switch (step)
         {
         case 1:
            chars[index] = (char) (chars[index] ^ 64);
            break;
         case 2:
            chars[index] = (char) (chars[index] ^ 47);
            break;
         case 3:
            chars[index] = (char) (chars[index] ^ 4);
            break;
         case 4:
            chars[index] = (char) (chars[index] ^ 113);
            break;
         case 5:
            chars[index] = (char) (chars[index] ^ 8);
            keyIndex = 0;
            break;
         default:
            continue;
         }
         index++;
         keyIndex++;
      } while (count != index);
      return new String(chars);
   }
}
