/*
 * Converts image data between forms: a base64 string into a file on disk, one file copied to a new
 * path, and bytes to and from lowercase hex text. The methods are independent and share no state.
 * The file methods catch I/O exceptions and print them instead of throwing.
 */
package com.obrara.benben.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImgErToFileUtil {

    /**
     * 功能：base64转换为文件
     */
    public static String imageDecode(Context context, String base64String, String FILE_DIR,String headImage) {

        String head = "data:image/png;base64,";
        // Removes the PNG data-URI prefix wherever it appears; a string with any other prefix
        // keeps it.
        String file = base64String.replaceAll(head, "");
        if (file == null) {
            return "";
        }
        // Android's Base64 decoder throws IllegalArgumentException on malformed input, and that is
        // not caught in this method.
        byte[] data = Base64.decode(file, Base64.DEFAULT);
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < 0) {//调整异常数据
                data[i] += 256;
            }
        }
        // The target is FILE_DIR and headImage joined by a slash; an existing file there is
        // overwritten, and this path is returned even when opening or writing the file failed.
        String uriPath = FILE_DIR +"/" + headImage;
        OutputStream os = null;
        try {
            os = new FileOutputStream(uriPath);
            os.write(data);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uriPath;
    }




    /**
     * @param createFile      输入的文件
     * @param PATH            保存目录
     * @param filename  文件名称
     * @return 0、保存失败，1、保存成功
     */
    public static int saveToImgByBytes(File createFile, String PATH,String filename) {
        int result = 0;
        // An empty or missing source (length 0) writes nothing and still reports 1.
        if (createFile.length() > 0) {
            FileOutputStream fileOutputStream = null;
            FileInputStream fileInputStream = null;
            try {
                File file = new File(PATH, filename);
                // The PATH directory must already exist; if opening the output throws, the
                // exception is caught and the result stays 0.
                fileOutputStream = new FileOutputStream(file);
                //将创建的文件转换为字节输入流
                fileInputStream = new FileInputStream(createFile);
                //开辟一个内存空间存放读入的字节数
                byte[] flush = new byte[1024];
                int len = 0;//拿到实际存储的数据中的字节数
                // Copies in chunks of up to 1024 bytes, writing only the len bytes each read
                // returned; a 2500-byte file is written as 1024, 1024 and 452 bytes before read
                // returns -1.
                while (-1 != (len = fileInputStream.read(flush))) {
                    fileOutputStream.write(flush, 0, len);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                fileInputStream.close();
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            result = 1;
        }

        return result;
    }


    /**
     * 功能：字节转16进制
     * @param b
     * @return
     */
    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        String tmp = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, and one-digit results get a leading
            // zero, so each byte gives two lowercase digits: -1 becomes "ff" and 10 becomes "0a".
            tmp = Integer.toHexString(b[i] & 0XFF);
            if (tmp.length() == 1) {
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString();

    }

    /**
     * 功能：16进制-->字节
     * @param hex2String String
     * @return byte[]
     */
    public static byte[] hex2byte(String hex2String) {
        if (hex2String == null) {
            return null;
        }
        hex2String = hex2String.trim();
        int len = hex2String.length();
        // Null, blank or odd-length input returns null, since each byte needs exactly two hex
        // digits.
        if (len == 0 || len % 2 == 1) {
            return null;
        }
        byte[] bd = new byte[len / 2];
        try {
            for (int i = 0; i < hex2String.length(); i += 2) {
                // Each pair is parsed as a hex number and narrowed to a byte: "ff" gives 255,
                // stored as -1. A pair that is not hex makes decode throw, and the whole call
                // returns null.
                bd[i / 2] = (byte) Integer.decode("0X" + hex2String.substring(i, i + 2)).intValue();
            }
        } catch (Exception e) {
            return null;
        }
        return bd;
    }


}
