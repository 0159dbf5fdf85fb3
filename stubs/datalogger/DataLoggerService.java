// Stand-in for the DataLogger service: the real one is a separate server that drives the logging
// hardware. This one only knows the profile names given on its command line and drives nothing.
package datalogger;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

class DataLoggerService implements LoggerRMIInterface {

    String[] profiles;

    DataLoggerService(String[] profiles) {
        this.profiles=profiles;
    }

    public String startProfileMonitoring(String profileName,int duration) {
        if(Arrays.asList(profiles).contains(profileName)) {
            return "Monitoring of profile "+profileName+" started for a duration of "+duration+".";
        }
        return "Profile "+profileName+" is unknown.";
    }

    public String[] getAllProfiles() {
        return profiles;
    }

    /**
     * @param args the port, then the profile names
     */
    public static void main(String[] args) throws Exception {
        Registry registry=LocateRegistry.createRegistry(Integer.parseInt(args[0]));
        DataLoggerService service=new DataLoggerService(Arrays.copyOfRange(args, 1, args.length));
        registry.bind("DataLoggerService", UnicastRemoteObject.exportObject(service, 0));
        System.out.println("DataLoggerService stand-in listening on port "+args[0]);
    }
}
