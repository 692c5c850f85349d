/* A small replacement of the outside VPN library's config parser, written from this project's callers:
 * it reads a plain OpenVPN client config and turns it into a VpnProfile. */
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    /** Known options with their {min, max} argument counts. */
    private static final Map<String, int[]> KNOWN = Map.ofEntries(
            Map.entry("client", new int[]{0, 0}),
            Map.entry("dev", new int[]{1, 1}),
            Map.entry("proto", new int[]{1, 1}),
            Map.entry("remote", new int[]{1, 3}),
            Map.entry("port", new int[]{1, 1}),
            Map.entry("nobind", new int[]{0, 0}),
            Map.entry("persist-key", new int[]{0, 0}),
            Map.entry("persist-tun", new int[]{0, 0}),
            Map.entry("resolv-retry", new int[]{1, 1}),
            Map.entry("remote-cert-tls", new int[]{1, 1}),
            Map.entry("cipher", new int[]{1, 1}),
            Map.entry("data-ciphers", new int[]{1, 1}),
            Map.entry("auth", new int[]{1, 1}),
            Map.entry("auth-user-pass", new int[]{0, 1}),
            Map.entry("key-direction", new int[]{1, 1}),
            Map.entry("verb", new int[]{1, 1}),
            Map.entry("ca", new int[]{1, 1}),
            Map.entry("cert", new int[]{1, 1}),
            Map.entry("key", new int[]{1, 1}),
            Map.entry("tls-auth", new int[]{1, 2}),
            Map.entry("tls-crypt", new int[]{1, 1}));

    private static final Set<String> INLINE = Set.of("ca", "cert", "key", "tls-auth", "tls-crypt");

    private final Map<String, List<List<String>>> options = new LinkedHashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
        int lineNo = 0;
        String line;
        while ((line = in.readLine()) != null) {
            lineNo++;
            String trimmed = line.trim();
            // Only the five tags in INLINE may open a block, so a <connection> block, which the
            // library's parser reads, is an error here.
            if (trimmed.length() > 2 && trimmed.startsWith("<") && !trimmed.startsWith("</") && trimmed.endsWith(">")) {
                String tag = trimmed.substring(1, trimmed.length() - 1);
                if (!INLINE.contains(tag)) {
                    throw new ConfigParseError("line " + lineNo + ": unknown inline block <" + tag + ">");
                }
                StringBuilder body = new StringBuilder();
                int start = lineNo;
                while (true) {
                    String inner = in.readLine();
                    lineNo++;
                    if (inner == null) {
                        throw new ConfigParseError("line " + start + ": unterminated inline block <" + tag + ">");
                    }
                    if (inner.trim().equals("</" + tag + ">")) {
                        break;
                    }
                    body.append(inner).append('\n');
                }
                add(lineNo, List.of(tag, body.toString()));
                continue;
            }
            List<String> args = tokenize(line, lineNo);
            if (!args.isEmpty()) {
                add(lineNo, args);
            }
        }
    }

    private void add(int lineNo, List<String> args) throws ConfigParseError {
        String name = args.get(0);
        if (name.startsWith("--")) {
            name = name.substring(2);
        }
        // Any option not in KNOWN fails the whole parse, where the library's parser accepts far
        // more options.
        int[] range = KNOWN.get(name);
        if (range == null) {
            throw new ConfigParseError("line " + lineNo + ": unknown option " + name);
        }
        int count = args.size() - 1;
        if (count < range[0] || count > range[1]) {
            throw new ConfigParseError("line " + lineNo + ": wrong number of arguments for " + name);
        }
        List<String> stored = new ArrayList<>(args);
        stored.set(0, name);
        options.computeIfAbsent(name, k -> new ArrayList<>()).add(stored);
    }

    private static List<String> tokenize(String line, int lineNo) throws ConfigParseError {
        List<String> out = new ArrayList<>();
        int i = 0;
        int n = line.length();
        while (i < n) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '#' || c == ';') {
                break;
            }
            StringBuilder tok = new StringBuilder();
            if (c == '"' || c == '\'') {
                int end = i + 1;
                while (end < n && line.charAt(end) != c) {
                    if (c == '"' && line.charAt(end) == '\\' && end + 1 < n) {
                        end++;
                    }
                    tok.append(line.charAt(end));
                    end++;
                }
                if (end >= n) {
                    throw new ConfigParseError("line " + lineNo + ": unterminated quote");
                }
                i = end + 1;
            } else {
                while (i < n && !Character.isWhitespace(line.charAt(i))) {
                    if (line.charAt(i) == '\\' && i + 1 < n) {
                        i++;
                    }
                    tok.append(line.charAt(i));
                    i++;
                }
            }
            out.add(tok.toString());
        }
        return out;
    }

    private String last(String name) {
        List<List<String>> all = options.get(name);
        if (all == null) {
            return null;
        }
        List<String> args = all.get(all.size() - 1);
        return args.size() > 1 ? String.join(" ", args.subList(1, args.size())) : "";
    }

    private static boolean isUdp(String proto) throws ConfigParseError {
        if (proto.startsWith("udp")) {
            return true;
        }
        if (proto.startsWith("tcp")) {
            return false;
        }
        throw new ConfigParseError("unknown protocol " + proto);
    }

    private static String checkPort(String port) throws ConfigParseError {
        try {
            int p = Integer.parseInt(port);
            if (p >= 1 && p <= 65535) {
                return port;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ConfigParseError("invalid port " + port);
    }

    public VpnProfile convertProfile() throws ConfigParseError, IOException {
        if (!options.containsKey("client")) {
            throw new ConfigParseError("missing option: client");
        }
        String dev = last("dev");
        if (dev == null) {
            throw new ConfigParseError("missing option: dev");
        }
        if (!dev.startsWith("tun")) {
            throw new ConfigParseError("only tun devices are supported, not " + dev);
        }
        List<List<String>> remotes = options.get("remote");
        if (remotes == null) {
            throw new ConfigParseError("missing option: remote");
        }
        String proto = last("proto");
        boolean udp = isUdp(proto == null ? "udp" : proto);
        String port = last("port");
        port = checkPort(port == null ? "1194" : port);

        VpnProfile profile = new VpnProfile();
        Connection[] connections = new Connection[remotes.size()];
        for (int i = 0; i < connections.length; i++) {
            List<String> r = remotes.get(i);
            if (r.get(1).isEmpty()) {
                throw new ConfigParseError("remote without host");
            }
            Connection c = new Connection();
            c.mServerName = r.get(1);
            c.mServerPort = r.size() > 2 ? checkPort(r.get(2)) : port;
            c.mUseUdp = r.size() > 3 ? isUdp(r.get(3)) : udp;
            connections[i] = c;
        }
        profile.mConnections = connections;
        // Each option keeps only its last value, joined into one string, in mOptions, a field of
        // this stub's VpnProfile and not of the library's.
        for (String name : options.keySet()) {
            if (!name.equals("remote")) {
                profile.mOptions.put(name, last(name));
            }
        }
        return profile;
    }
}
