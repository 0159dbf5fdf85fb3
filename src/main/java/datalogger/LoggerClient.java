/*
 * Connects to a remote data logger over RMI and either starts monitoring a profile or lists
 * profiles. The constructor reads host and port from the shared configuration, builds the service
 * URL and looks up the remote stub. Lookup failures are recorded in ErrorString instead of thrown.
 * Later calls use the stub when it is present and otherwise report the recorded error.
 */
package datalogger;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class LoggerClient {
    
    /**
     * AppConfiguration reads this path prefix statically, so it must be set before loadProperties
     * is called.
     */
    static String                 commandLineArgs;
    LoggerRMIInterface rmiServer;
    String[]                      propValues=null;
    String[]                      propList=null;
    String                        rmiURL=null;
    public String                 ErrorString;

    public LoggerClient(String iniPath) {
        connectToServer(iniPath);
    }

    void connectToServer(String iniPath) {

        try {
            commandLineArgs=iniPath;

            propList=new String[2];
            propList[0]="DataLoggerIP";
            propList[1]="DataLoggerPort";
                try {
                propValues=AppConfiguration.loadProperties(propList);
                } catch(Exception ex) {
                    propValues=null; 
                }
            // Null covers both an unreadable file and a load exception, because the catch above
            // collapses them into one case.
            if(propValues==null) {
                ErrorString="RMI Configuration is missing. Please verify and restart the service.";
                return;
            } else {
                rmiURL= "rmi://"+propValues[0]+":"+propValues[1]+"/DataLoggerService";
            }
        } catch(Exception e) {
            propList=null;
            propValues=null;
       }

        rmiServer=null;

        try {
            rmiServer=(LoggerRMIInterface)Naming.lookup(rmiURL);
        } catch(NotBoundException ex) {
            ErrorString="Failed to connect to Datalogger Service.";
        } catch(MalformedURLException ex) {
            ErrorString=ex.getMessage();
        } catch(RemoteException ex) {
            ErrorString="Failed to connect to Datalogger Service.";
        } 

    }

    /**
     * Returns the server reply, else the recorded lookup error, else a fixed message. A
     * RemoteException is returned as its message, not thrown.
     */
    public String startMonitoring(String ProfileName,int duration) {
        String message="";
        try {
            
            if(rmiServer!=null) {
                message=rmiServer.startProfileMonitoring(ProfileName, duration);  
            }
            else if(!ErrorString.equals("")){
                message=ErrorString;
            }
            else {
                message="Could not reach to Server";
            }
            
        } catch(RemoteException ex) {
            message=ex.getMessage();
        }
        return message;
    }
    public String[] getAllProfiles() throws RemoteException
    {
        return rmiServer.getAllProfiles();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws RemoteException {
        LoggerClient client=new LoggerClient(args[0]);
        // Three or more arguments start monitoring of profile args[1] for args[2]. Otherwise the
        // client prints the connection error or every profile name.
        if(args.length>2) {
            System.out.println(client.startMonitoring(args[1], Integer.parseInt(args[2])));
        } else if(client.rmiServer==null) {
            System.out.println(client.ErrorString);
        } else {
            for(String profile : client.getAllProfiles()) {
                System.out.println(profile);
            }
        }
    }
    
}
