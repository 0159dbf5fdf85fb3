/*
 * Remote contract the client looks up: start monitoring a named profile, or list profile names.
 */
package datalogger;

import java.rmi.Remote;
import java.rmi.RemoteException;

interface LoggerRMIInterface extends Remote {
    public String startProfileMonitoring(String profileName,int duration) throws RemoteException;
    public String[] getAllProfiles() throws RemoteException;
}
