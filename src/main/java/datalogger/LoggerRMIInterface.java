package datalogger;

import java.rmi.Remote;
import java.rmi.RemoteException;

interface LoggerRMIInterface extends Remote {
    public String startProfileMonitoring(String profileName,int duration) throws RemoteException;
    /**
     * Declares no RemoteException, which RMI requires of remote interface methods.
     */
    public String[] getAllProfiles();
}
