/*
 * Reads a whole text file into memory when constructed and keeps the text in content, so the
 * object can cross a Parcel without the receiving side reading the file again. writeToParcel
 * writes the absolute path then the text, and the Parcel constructor reads them back in that
 * order. length() returns the character count of content, not the size on disk.
 */
package com.obrara.benben.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读取系统文件内容，可序列化传递
 * */
public class ProcFile extends File implements Parcelable {

    public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel source) {
            return new ProcFile(source);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };

    public final String content;

    protected static String readFile(String fname) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder out = new StringBuilder();
            reader = new BufferedReader(new FileReader(fname));
            String line;
            String newLine = "";
            while ((line = reader.readLine()) != null) {
                // Lines are joined with "\n" and no trailing newline is kept, e.g. "a\nb\n" reads
                // as "a\nb".
                out.append(newLine).append(line);
                newLine = "\n";
            }

            return out.toString();

        } finally {

            if (reader != null) {
                reader.close();
            }
        }
    }

    protected ProcFile(String path) throws IOException {
        super(path);
        // The read happens in the constructor, so an unreadable path throws IOException and no
        // object is created.
        content = readFile(path);
    }

    protected ProcFile(Parcel source) {
        super(source.readString());
        content = source.readString();
    }

    @Override
    public long length() {
        return content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }
}
