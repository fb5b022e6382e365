/*
 * Converts Microsoft Word documents to other file formats by driving a Word.Application instance
 * over COM through JACOB, and parses converted XML into content objects. The conversion helpers
 * start Word, open the source, call SaveAs with a numeric format code, and quit Word. The
 * chagedWord variants take the output extension from the fileFormat table. toXMLTempFile is the
 * public conversion step and writes into the system temp directory. read then parses an XML path
 * with dom4j, with external entities disabled, and hands the tree to DocumentContent. readBuffer
 * and readByte are standalone file readers that share nothing with the COM code.
 */
package com.briraria.app.system.ui.reader;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;
import com.briraria.app.system.model.AbstractContent;
import com.briraria.app.system.model.DocumentContent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class MSWordReader implements Reader{

	/**
	 * Numeric format codes passed to Word's SaveAs; the constructor maps each code to a file
	 * extension, and TO_DOC's extension is the fallback whenever a requested code has no entry.
	 */
	private final Integer TO_DOC=0;	
	//转成txt
	private final Integer TO_TXT=7;	
	//转成rtf
	private final Integer TO_RTF=6;	
	//转成htm
	private final Integer TO_HTML=8;	
	//转成mht	
	private final Integer TO_MHT=9;	
	private final Integer TO_FileterHtml=10;
	private final Integer TO_XML=11;
	
	//转换类型
	private Map<Integer,String> fileFormat;
	
	//源文件路径
	private String mFilePath;
	
	/**
	 * Builds the code-to-extension table used by the three chagedWord variants; TO_FileterHtml and
	 * TO_HTML both yield ".html", so chagedWord writes either one to the same path for a given
	 * source.
	 */
	public MSWordReader(){
		fileFormat = new HashMap<Integer,String>();
		
		fileFormat.put(TO_XML, ".xml");
		fileFormat.put(TO_FileterHtml, ".html");
		fileFormat.put(TO_HTML, ".html");
		fileFormat.put(TO_MHT, ".mht");		
		fileFormat.put(TO_RTF, ".rtf");
		fileFormat.put(TO_TXT, ".txt");
		fileFormat.put(TO_DOC, ".doc");
	}
	
	  /**
     * 方 法 名：ChageFormat<br>
     * 方法描述：word转成html<br>
     *
     * @param FolderPath 文件路径
     * @param FileName   文件名
     */
    private  boolean ChageFormat(String FolderPath, String FileName) {
    	String FileFormat = "";
    	System.out.println(FolderPath);
    	// Takes the last four characters as the extension, so FileName must be at least four
    	// characters long; "Report.DOC" passes the case-insensitive check, while "report.docx"
    	// yields "docx" and the method returns false without starting Word.
    	FileFormat=FileName.substring((FileName.length()-4),FileName.length());
    	System.out.println(FileFormat);
    	if(FileFormat.equalsIgnoreCase(".doc")){
    		String DocFile = FolderPath + File.separator + FileName;
    		System.out.println("word文件路径："+DocFile);
    		// Replaces the four-character extension: folder "C:/in" and name "a.doc" give "C:/in"
    		// plus the separator plus "a.htm".
    		String HtmlFile = DocFile.substring(0, DocFile.length()-4)+".htm";
    		System.out.println("htm文件路径："+HtmlFile);
    		ActiveXComponent app = new ActiveXComponent("Word.Application");
            try {            	
               app.setProperty("Visible", new Variant(false));
               Dispatch docs = app.getProperty("Documents").toDispatch();
               // The path and the two Variant flags are passed positionally to Documents.Open; the
               // returned Dispatch is the opened document that SaveAs and Close act on.
               Dispatch doc = Dispatch.invoke(  //调用Documents对象中Open方法打开文档，并返回打开的文档对象Document
                       docs,
                       "Open",
                       Dispatch.Method,
                       new Object[]{  
                               DocFile,
                               new Variant(false), 
                               new Variant(true)
                       }, 
                       new int[1]).toDispatch();
               // Format code 8 is the same value as TO_HTML, which goes with the ".htm" target
               // name.
               Dispatch.invoke(doc, "SaveAs", Dispatch.Method, new Object[]{
                       HtmlFile, new Variant(8)
               	}, new int[1]);
               // The document is closed without saving changes before the finally block quits
               // Word; a failure at any step returns false, and Quit still runs.
               Dispatch.call(doc, "Close", new Variant(false));
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                app.invoke("Quit", new Variant[0]);
            }
            return true;
    	}
    	return false;
    }
    /**
     * 方 法 名：open<br>
     * 方法描述：打开word文档<br>
     *
     * @param fileName 文件名
     */
    private void open(String filename) {
        // Unlike the chagedWord variants, this shows the Word window, does not call
        // ComThread.InitSTA, and writes to a fixed output path whatever filename is given.
        ActiveXComponent objWord = new ActiveXComponent("Word.Application");
            // 打开word  
            Dispatch wordObject = objWord.getObject();   
            Dispatch.put(wordObject, "Visible", new Variant(true));  
                
            Dispatch documents = objWord.getProperty("Documents").toDispatch();  //open old file  
            Dispatch document = Dispatch.call(documents, "Open", filename).toDispatch();  
            // 保存word文档,另存为html格式  
            String HtmlFile = "C://jacob/file2.xml";  
            Dispatch.invoke(document, "SaveAs", Dispatch.Method, new Object[]{  
                HtmlFile, new Variant(8)  
            }, new int[1]);  
            Dispatch.call(document, "Close", new Variant(false));
            objWord.invoke("Quit", new Variant[0]);
    }

    /**
     * 方 法 名：chagedWord<br>
     * 方法描述：将word另存为其他格式<br>
     *
     * @param wordname word文件的绝对路径
     * @param fileType 要转换成的格式
     * 
     */
    private  boolean chagedWord(String wordname, int fileType) { 
    	boolean ret=false;
    	ActiveXComponent objWord = null;
    	Dispatch document = null;
        try {
        	// InitSTA here and Release in the finally block bracket all COM use on this thread;
        	// the other two variants pair them the same way.
        	ComThread.InitSTA(); 
        	
            objWord = new ActiveXComponent("Word.Application");
            Dispatch wordObject = objWord.getObject();
            Dispatch.put(wordObject, "Visible", new Variant(false)); //后台运行
            
            Dispatch documents = objWord.getProperty("Documents").toDispatch();  //open old file  
            document = Dispatch.call(documents, "Open", wordname).toDispatch();  
            
            // 保存word文档,另存.doc为格式文件  
            String fileformat=fileFormat.get(fileType);
            // Unknown codes fall back to the ".doc" extension, but SaveAs still receives the
            // original fileType.
            if(fileformat==null){
            	fileformat=fileFormat.get(TO_DOC);
            }            
            // Strips four characters and appends the extension, so "C:/w/a.doc" with TO_XML
            // becomes "C:/w/a.xml", written beside the source.
            String HtmlFile = wordname.substring(0, wordname.length()-4)+fileformat; 
            Dispatch.invoke(document, "SaveAs", Dispatch.Method, new Object[]{
                HtmlFile, new Variant(fileType)
            }, new int[1]);
          // ret becomes true only after SaveAs returns without throwing.
          ret=true;  
        }catch (Exception e) {  
            e.printStackTrace();  
            ret=false;
        }finally {
        	// objWord stays null if creating the component threw, and then Quit is skipped.
        	if(objWord!=null){
        		objWord.invoke("Quit", new Variant[0]);
        	}
        	ComThread.Release();
        }
        return ret;
    }
    
    /**
     * 方 法 名：chagedWordAsFilepath<br>
     * 方法描述：将word另存为其他格式 并返回转换后的绝对路径<br>
     *
     * @param wordname word文件的绝对路径
     * @param fileType 要转换成的格式
     * 
     */
    private  String chagedWordAsFilepath(String wordname, int fileType) { 
    	// Follows the same steps as chagedWord but returns the output path instead of a flag; null
    	// means some step threw.
    	String filepath=null;
    	ActiveXComponent objWord = null;
    	Dispatch document = null;
        try {
        	ComThread.InitSTA(); 
        	
            objWord = new ActiveXComponent("Word.Application");
            Dispatch wordObject = objWord.getObject();
            Dispatch.put(wordObject, "Visible", new Variant(false)); //后台运行
            
            Dispatch documents = objWord.getProperty("Documents").toDispatch();  
            document = Dispatch.call(documents, "Open", wordname).toDispatch();
            
            //保存word文档,另存为格式文件  
            String fileformat=fileFormat.get(fileType);
            if(fileformat==null){
            	fileformat=fileFormat.get(TO_DOC);
            }
            
            // Uses the same derivation as chagedWord: "D:/x/plan.doc" with TO_XML gives
            // "D:/x/plan.xml".
            filepath = wordname.substring(0, wordname.length()-4)+fileformat;      
            Dispatch.invoke(document, "SaveAs", Dispatch.Method, new Object[]{
            		filepath, new Variant(fileType)
            }, new int[1]);
        } catch (Exception e) {  
            e.printStackTrace();  
            filepath=null;
        } finally {  
        	if(objWord!=null){
        		objWord.invoke("Quit", new Variant[0]);
        	}          
            ComThread.Release();
        }
        return filepath;
    }
    
    /**
     * 方 法 名：chagedWordAsTempFile<br>
     * 方法描述：将word另存为其他格式 并返回转换后的绝对路径<br>
     *
     * @param wordname word文件的绝对路径
     * @param fileType 要转换成的格式
     * 
     */
    private  String chagedWordAsTempFile(String wordname,int fileType) { 
    	String filepath=null;
    	ActiveXComponent objWord = null;
    	Dispatch document = null;
        try {
        	ComThread.InitSTA(); 
        	
            objWord = new ActiveXComponent("Word.Application");
            Dispatch wordObject = objWord.getObject();
            Dispatch.put(wordObject, "Visible", new Variant(false)); //后台运行
            
            Dispatch documents = objWord.getProperty("Documents").toDispatch();  
            document = Dispatch.call(documents, "Open", wordname).toDispatch();
            
            //保存word文档,另存为格式文件  
            String fileformat=fileFormat.get(fileType);
            if(fileformat==null){
            	fileformat=fileFormat.get(TO_DOC);
            }
            
            File file=new File(wordname);
            // The "docstage" prefix keeps the name above createTempFile's three-character minimum
            // prefix even for short names; "C:/x/plan.doc" becomes the prefix "docstageplan".
            String wordSingleName="docstage"+file.getName();
            wordSingleName=wordSingleName.substring(0, wordSingleName.length()-4);
            //在系统临时目录创建临时文件
            File temp=File.createTempFile(wordSingleName, fileformat);
            filepath=temp.getAbsolutePath(); 
            
            Dispatch.invoke(document, "SaveAs", Dispatch.Method, new Object[]{
            		filepath, new Variant(fileType)
            }, new int[1]);
        } catch (Exception e) {  
            e.printStackTrace();  
            filepath=null;
        } finally {  
        	if(objWord!=null){
        		objWord.invoke("Quit", new Variant[0]);
        	}          
            ComThread.Release();
        }
        return filepath;
    }
        
    
	 /**
	  * Saves with TO_FileterHtml beside the source and discards the success flag.
	  */
	 private void toHtml(String filename){
		 //html另存为
		 chagedWord(filename,TO_FileterHtml);
	 }
	
	 /**
	  * Returns the path of the ".xml" file written beside the source, or null on failure.
	  */
	 private String toXML(String wordFile){
		 return chagedWordAsFilepath(wordFile,TO_XML);
	 }
	 
	 /**
	  * 此处用到一个临时文件 并非方法中的变量 即使程序正常执行 临时文件仍存在于系统中
	  * @param wordFile 源
	  * @return 目标文件
	  * @throws Exception
	  */
	 public String toXMLTempFile(String wordFile) throws Exception{
		 // Elapsed milliseconds are printed after the conversion; a null path from
		 // chagedWordAsTempFile becomes an exception, so callers never receive null.
		 Long start=System.currentTimeMillis();
		 System.out.println("MSWordReader:开始转换word-to-xml！源文件位于："+wordFile);
			
		 String xmlpath= chagedWordAsTempFile(wordFile,TO_XML);
		 if(xmlpath==null){
			 throw new Exception("MSWordReader:转换异常！");
		 }
			
		 System.out.println("MSWordReader:转换word-to-xml文件完毕！用时："+(System.currentTimeMillis()-start));
		return xmlpath;
	 }
	 
	 /**
	  * 获取文档的所有段落
	  * @param wordname word文件的全路径  
	  * @return 文档中的段落信息
	  */
	 private String getAllParagraphsAsString(String wordname) {
		// Nothing is appended to ret, so a successful run returns an empty string and any failure
		// returns null.
		StringBuffer ret=new StringBuffer();
		ActiveXComponent objWord = null;
		try {  
			ComThread.InitSTA();  

			objWord = new ActiveXComponent("Word.Application");
			Dispatch wordObject = objWord.getObject();
			Dispatch.put(wordObject, "Visible", new Variant(true));

			Dispatch documents = objWord.getProperty("Documents")
					.toDispatch();
			// Documents.Add takes wordname as the template for a new document rather than opening
			// it as an existing file.
			Dispatch document = Dispatch.call(documents, "Add", wordname)
					.toDispatch();

			Dispatch.get(document, "Content")
					.toDispatch();

			// 得到选区
			Dispatch selection = Dispatch.get(objWord, "Selection")
					.toDispatch();
			// Each of the two passes types a numbered sample string, takes the last paragraph of
			// the selection, prints its text and alignment, then moves the selection down.
			for (int i = 0; i < 2; i++) {
				// 插入文字
				Dispatch.call(selection, "TypeText", "sampletext" + i);
				// 得到选区中的段落集合
				Dispatch paragraphs = Dispatch.get(selection, "Paragraphs")
						.toDispatch();
				// 得到段落数目
				int paragraphCount = Dispatch.get(paragraphs, "Count")
						.toInt();
				// 得到插入文字的段落
				Dispatch paragraph = Dispatch.call(paragraphs, "Item",
						new Variant(paragraphCount)).toDispatch();
				// 得到段落的范围
				Dispatch range = Dispatch.call(paragraph, "Range").toDispatch();
				// 得到字符的内容
				String text = Dispatch.get(range, "Text").toString();
				System.out.println(text);
				// 得到段落中的样式
				Dispatch style = Dispatch.call(range, "style").toDispatch();
				// 得到段落中样式的类型
				Dispatch.call(style, "Type").toString();
				// 得到文字样式
				Dispatch font = Dispatch.call(style, "Font").toDispatch();
				// 得到字体颜色
				Dispatch.get(font, "Color").toString();
				// 得到段落格式
				Dispatch paragraphFormat = Dispatch.get(style, "ParagraphFormat")
						.toDispatch();
				// 得到段落对齐方式
				String alignment = Dispatch.get(paragraphFormat, "Alignment")
						.toString();
				System.out.println(alignment);
				
				// 选区下移
				Dispatch.call(selection, "MoveDown");
			}
			
			return ret.toString();

		} catch (Exception e) {  
			e.printStackTrace();  
			return null;
		} finally {  
			if(objWord!=null){
				// Quit receives false, so Word closes without saving the added document.
				objWord.invoke("Quit", new Variant[]{new Variant(false)});
			}
			ComThread.Release();  
		} 
	}
	
	 /**
	  * Reads the file line by line and ends each line with "\n"; an open or read error is printed
	  * and the lines read so far are returned, and only a failing close propagates IOException.
	  */
	 public String readBuffer(String filename) throws IOException {
	  String rowContent = new String();
	  StringBuffer content = new StringBuffer();
	  BufferedReader in = null;
	  try {
		   in = new BufferedReader(new FileReader(filename));
		   while ((rowContent = in.readLine()) != null) {
		    content.append(rowContent+"\n");
		   }
	  } catch (Exception e) {
		   e.printStackTrace();
	  } finally {
		   if (in != null) {
			   in.close();
		   }
	  }
	  return content.toString();
	 }
	 
	 /**
	  * Reads the whole file with one read call into an array sized by File.length; a short read
	  * throws IOException, and a missing file fails when FileInputStream is created.
	  */
	 public byte[] readByte(String filename) throws IOException {

	        File file = new File(filename);
	        if (filename == null || filename.equals("")) {
	            throw new NullPointerException("无效的文件路径");
	        }
	        long len = file.length();
	        byte[] bytes = new byte[(int) len];

	        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
	        try {
	            int readLength = bufferedInputStream.read(bytes);
	            if (readLength != len)
	                throw new IOException("读取文件不正确");
	        } finally {
	            bufferedInputStream.close();
	        }
	        return bytes;

	    }
	 
	 
	 /**
	  * When abspath is true, xmlSourceFilePath is opened as a file; when false, it is loaded as a
	  * resource through this class's class loader.
	  */
	 private Document getDocument(String xmlSourceFilePath,boolean abspath) throws FileNotFoundException, DocumentException {
			
			SAXReader reader = new SAXReader();  			
			try {
				// External general and parameter entities and external DTD loading are switched
				// off before parsing; a SAXException from setFeature is rethrown as a
				// DocumentException.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				throw new DocumentException(e.getMessage(), e);
			}
			InputStream in=null;
			if(abspath){
				in=new BufferedInputStream(new FileInputStream(new File(xmlSourceFilePath)));				
			}else{			
				in =MSWordReader.class.getClassLoader().getResourceAsStream(xmlSourceFilePath);	
			}
			
			Document document;
			try {
				// The stream is closed whether or not parsing succeeds, and a failure while
				// closing is only printed.
				document = reader.read(in);
			} finally {
				if(in!=null){
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
						
			return document;
	}
	 
	/**
	 * Converts the source to XML beside itself, then parses the result and wraps it with the
	 * one-argument DocumentContent constructor.
	 */
	private List<AbstractContent> read1(String filePath) throws Exception{				
			this.mFilePath=filePath;
		
			String filepath=toXML(mFilePath);		
			
			List<AbstractContent> content=null;
			Document document = getDocument(filepath,true);
			
			DocumentContent wordDocument=new DocumentContent(document);	
			content=wordDocument.getContent();
						
			return content;
	}	
	
	 /**
	  * Expects an XML path, such as the one toXMLTempFile returns, parses it from the file system
	  * and builds the content list through DocumentContent with its extra true argument; parse
	  * errors propagate to the caller.
	  */
	 @Override
	 public List<AbstractContent> read(String xmlPath) throws Exception {
				
			 Long start=System.currentTimeMillis();
			 System.out.println("MSWordReader:开始读取word文件内容！文件位于："+xmlPath);
			 
			 this.mFilePath=xmlPath;
			
			List<AbstractContent> content=null;
			Document document = getDocument(xmlPath,true);
			
			DocumentContent wordDocument=new DocumentContent(document,true);	
			content=wordDocument.getContent();
			 System.out.println("MSWordReader:读取word文件完毕！用时："+(System.currentTimeMillis()-start));
			return content;
	}
}
