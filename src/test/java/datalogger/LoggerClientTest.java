/*
 * Exercises LoggerClient against an RMI registry started in this JVM on a free port, with a canned
 * Service exported once for the whole class. Each test builds a fresh run directory whose parent
 * may hold the settings text, and the client reads host and port from it. bindService rebinds the
 * service before every test because one test unbinds it.
 */
package datalogger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerClientTest {

    /**
     * Replies are built only from the arguments, so the tests can check that name and duration
     * crossed RMI intact: ("Chiller", 60) returns "Chiller for 60".
     */
    static class Service implements LoggerRMIInterface {
        public String startProfileMonitoring(String profileName,int duration) {
            return profileName+" for "+duration;
        }

        public String[] getAllProfiles() {
            return new String[] {"Boiler", "Chiller"};
        }
    }

    static int port;
    static Registry registry;
    static Service service=new Service();

    @Rule
    public TemporaryFolder folder=new TemporaryFolder();

    @BeforeClass
    public static void startRegistry() throws Exception {
        // Pins the host name written into exported stubs to localhost, so calls return over
        // loopback.
        System.setProperty("java.rmi.server.hostname", "localhost");
        // Binding port 0 lets the operating system pick a free port, and the socket is closed so
        // the registry can take that port.
        try(ServerSocket socket=new ServerSocket(0)) {
            port=socket.getLocalPort();
        }
        registry=LocateRegistry.createRegistry(port);
        // Port 0 here exports the service on an anonymous port chosen by RMI, separate from the
        // registry port.
        UnicastRemoteObject.exportObject(service, 0);
    }

    @AfterClass
    public static void stopRegistry() throws Exception {
        // True forces unexport even while calls are in progress.
        UnicastRemoteObject.unexportObject(service, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }

    @Before
    public void bindService() throws Exception {
        registry.rebind("DataLoggerService", service);
    }

    // Writes OpenControl.txt with these lines one folder above the returned directory.
    String directory(String settings) throws Exception {
        File top=folder.newFolder();
        // A null argument leaves the file absent to drive the missing-configuration path.
        if(settings!=null) {
            Files.writeString(new File(top, "OpenControl.txt").toPath(), settings);
        }
        return folder.newFolder(top.getName(), "run").getPath()+File.separator;
    }

    String settings() {
        return "DataLoggerIP=localhost\nDataLoggerPort="+port+"\n";
    }

    @Test
    public void startsMonitoringAndListsProfilesThroughTheService() throws Exception {
        LoggerClient client=new LoggerClient(directory(settings()));
        assertEquals("Chiller for 60", client.startMonitoring("Chiller", 60));
        assertArrayEquals(new String[] {"Boiler", "Chiller"}, client.getAllProfiles());
    }

    @Test
    public void missingFileOrPortIsReportedAsMissingConfiguration() throws Exception {
        String missing="RMI Configuration is missing. Please verify and restart the service.";
        assertEquals(missing, new LoggerClient(directory(null)).startMonitoring("Boiler", 60));
        // Only the IP key is written, so the port is absent; the same message is expected in
        // ErrorString after construction and from startMonitoring.
        LoggerClient client=new LoggerClient(directory("DataLoggerIP=localhost\n"));
        assertEquals(missing, client.ErrorString);
        assertEquals(missing, client.startMonitoring("Boiler", 60));
    }

    @Test
    public void registryWithoutServiceFailsToConnect() throws Exception {
        // The registry still answers but the name lookup fails.
        registry.unbind("DataLoggerService");
        LoggerClient client=new LoggerClient(directory(settings()));
        assertEquals("Failed to connect to Datalogger Service.", client.startMonitoring("Boiler", 60));
    }

    @Test
    public void mainPrintsProfilesOrTheAnswerForAProfile() throws Exception {
        String directory=directory(settings());
        ByteArrayOutputStream printed=new ByteArrayOutputStream();
        PrintStream out=System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            // One argument prints each profile on its own line, and three arguments print the
            // reply for that profile and duration.
            LoggerClient.main(new String[] {directory});
            LoggerClient.main(new String[] {directory, "Boiler", "30"});
        } finally {
            System.setOut(out);
        }
        // The trailing empty element accounts for the line separator after the last printed line.
        assertEquals(String.join(System.lineSeparator(), "Boiler", "Chiller", "Boiler for 30", ""), printed.toString());
    }
}
