/*
 * Prints a text file to standard output one line at a time, each line prefixed with a 1-based line
 * number; main does nothing.
 */
package com.teltedex.sqzwapp.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Test
{
  private static String tempString;

  public static void main(String[] args)
  {
  }

  // 以行为单位，一次读一行
  public static void readFileByLines(String fileName)
  {
    File file = new File(fileName);
    BufferedReader reader = null;

    try
    {
      System.out.println("以行为单位读取文件内容，一次读一整行：");
      reader = new BufferedReader(new FileReader(file));

      tempString = null;
      int i = 1;
      while ((tempString = reader.readLine()) != null)
      {
        System.out.println("line " + i + ": " + tempString);
        i++;
      }
      reader.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Closes the reader again here, which covers the case where reading threw before the close
      // in the try; a failure while closing is ignored.
      if (reader != null)
        try
        {
          reader.close();
        }
        catch (IOException e1)
        {
        }
    }
  }
}
