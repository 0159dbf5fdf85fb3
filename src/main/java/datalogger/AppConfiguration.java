/*
 * Reads the OpenControl.txt properties file found one directory above the configured path prefix
 * and returns the values of the requested keys in request order. An unreadable file yields null,
 * while a missing key or a read failure is thrown to the caller.
 */
package datalogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

class AppConfiguration {

    public static String[] loadProperties(String[] propList) throws Exception {
        String[] propValues=null;

        try {
            // The prefix is concatenated, not joined, so it must end with a separator: the prefix
            // /opt/app/bin/ gives /opt/app/bin/../OpenControl.txt.
            File configFile=new File(LoggerClient.commandLineArgs+"../OpenControl.txt");
            if(!configFile.canRead()) {
                configFile=null;
                return null;
            }

            FileInputStream propFile=new FileInputStream(LoggerClient.commandLineArgs+"../OpenControl.txt");

            Properties props=new Properties();

            try {
                props.load(propFile);
            } finally {
                propFile.close();
            }
            propValues=new String[propList.length];
            for(int i=0;i<propList.length;i++) {
                // A single absent key fails the whole load rather than leaving a null slot in the
                // result.
                if(props.getProperty(propList[i])==null) {
                    throw new Exception("Configuration is missing for "+propList[i]);
                } else {
                    propValues[i]=props.getProperty(propList[i]);
                }
            }

            props=null;
            propFile=null;
            configFile=null;
        } catch(FileNotFoundException ex) {
            propValues=null;
            throw ex;
        } catch(IOException ex) {
            propValues=null;
            throw ex;
        } catch(Exception ex) {
            propValues=null;
            throw ex;
        }
        return propValues;
    }
}
