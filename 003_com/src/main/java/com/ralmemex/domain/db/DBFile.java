/*
 * Opens a database file on disk, checks its 2048-byte root block, and makes the file's data
 * available in one of three ways: read from disk, loaded into a byte array, or memory-mapped. open
 * takes the frame type from the first byte, calls openFrameDB to decode the header fields in
 * order, then calls memoryLoadFrame to build the in-memory form that inMemory selects. Loaded
 * arrays and mapped files are shared by every DBFile with the same name through a static map of
 * reference-counted handles, and each handle builds its bytes on first use. close drops this
 * instance's references, while ReleaseFileMaps and RemoveFileMap lower the shared counts or
 * discard a shared entry.
 */
package com.ralmemex.domain.db;

import com.ralmemex.domain.DomainByteArrayFileMap;
import com.ralmemex.domain.DomainEcNumber;
import com.ralmemex.domain.DomainException;
import com.ralmemex.domain.DomainString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** A physically existing file associated with a virtual file */
final public class DBFile {

    /**
     * Frame types, compared with the first byte of the file; the value 0 also marks the heap and
     * attribute header fields as absent in openFrameDB.
     */
    public static final int DbFRAME_UNKNOWN = 0;
    public static final int DbFRAME_LOGIC = 1;
    public static final int DbFRAME_STRING = 2;
    public static final int DbFRAME_HTML = 3;
    public static final int DbFRAME_IMAGE = 4;
    public static final int DbFRAME_NOTE = 5;
    /**
     * Header version each frame type must carry; openFrameDB throws error 1286 for any other
     * version.
     */
    public static final int DbVERSION_DSL = 5;
    public static final int DbVERSION_STRING = 1;
    public static final int DbVERSION_REFERENCE = 1;
    public static final int DbVERSION_IMAGE = 1;
    public static final int DbVERSION_NOTES = 1;
    /**
     * Read dynamic data from disk
     */
    public static final int DbINMEMORY_NO = 0;
    /**
     * Load dynamic files into memory
     */
    public static final int DbINMEMORY_MEMLOAD = 1;
    /**
     * Map dynamic files into memory
     */
    public static final int DbINMEMORY_MEMMAP = 2;
    /**
     * No in memory caching at all
     */
    public static final int DbINMEMORY_NOCACHE = 3;
    /**
     * Initial file load state
     */
    public static final int DbFILELOAD_OFF = 0;
    /**
     * Initial file load state
     */
    public static final int DbFILELOAD_ON = 1;
    /**
     * Option to force file to be loaded
     */
    public static final int DbFILELOAD_FORCE = 2;
    /**
     * Size of the root block read from the start of a file
     */
    public static final int DB_ROOT_SIZE = 2048;
    public static final String DbLOAD_PARENT = "..";
    public static final String DbLOAD_PREV = "<";
    public static final String DbLOAD_NEXT = ">";
    public static final String DbLOAD_CHILD = ":";
    public static final String DbLOAD_SELF = ".";
    public static final String DbLOAD_LAST = ">>";
    /**
     * Shared by all instances, keyed by file name, holding FileBytesHandle entries so that one
     * loaded array or mapped file serves every DBFile that opens the same name.
     */
    private static final ConcurrentMap byteMap = new ConcurrentHashMap();
    String name;
    DomainString alist;/* Loaded attrib data */
    DomainString prefix;/* Loaded prefix data */
    DomainString grules;/* Linked rule data */
    DomainString crules;/* Linked rule data */
    int magic;/* file type, first byte of the file */
    File fd;/* the file */
    InputStream inFile;/* stream the root block was read from */
    boolean open;/* status indicate file open or not used for sub-files */
    int sibling;
    int lru;
    int longest;
    boolean compressed;/* whether the file data is compressed */
    int version;/* file version from the header */
    /**
     * When 0, open reads the root block and parses the header; otherwise it skips both and keeps
     * the magic value already stored. openFrameDB overwrites this field with the value from the
     * header.
     */
    int index;
    int heap;
    int classLength;
    int attribs;/* nonzero when attribute data is present */
    int memsize;/* size of the data */
    int offset;/* offset of the data in the file */
    int timeoff;/* header offset of the timestamp */
    int timestamp;
    DomainString title;
    DomainString revision;/* indicates frame revision */
    int textindex;
    int linear;
    int inMemory;/* in memory option */
    int tblCachePages;/* max cache pages for each table */
    int mapfp;
    int findxfp;
    private String encoding;/* encoding read from the file header */
    byte[] unmappedFile;
    DomainByteArrayFileMap mappedFile;

    public boolean isOpen() {
        return open;
    }

    public int getSibling() {
        return sibling;
    }

    public void setSibling(int sib) {
        sibling = sib;
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        name = newName;
    }

    public int getInMemory() {
        return inMemory;
    }

    public void setInMemory(int value) {
        inMemory = value;
    }

    public int getTblCachePages() {
        return tblCachePages;
    }

    public void setTblCachePages(int value) {
        tblCachePages = value;
    }

    public int getMapfp() {
        return mapfp;
    }

    public String getEncoding() {
        return encoding;
    }

    /** File position of the data; 0 once the whole file is mapped. */
    public int getOffset() {
        return offset;
    }

    /** The data loaded into memory (MEMLOAD), or null. */
    public byte[] getUnmappedFile() {
        return unmappedFile;
    }

    /** The mapped file (MEMMAP), or null. */
    public DomainByteArrayFileMap getMappedFile() {
        return mappedFile;
    }

    /**
     * Returns 0 on success, 110 when the root block is short, and 120 when the file is missing,
     * the frame type is unknown, or an IOException occurs; a LOGIC file skipped because of
     * ignoreKb also returns 0, but open stays false.
     */
    public int open(DBControl va) {

        byte[] buffer = new byte[DB_ROOT_SIZE];
        try {
            inFile = null;
            fd = new File(name);
            if (!fd.exists()) {
                return 120;
            }
            if (index == 0) {
                inFile = new FileInputStream(fd);
                // The root block must be read whole; a file shorter than 2048 bytes fails here
                // before any header parsing.
                if (inFile.read(buffer) != DB_ROOT_SIZE) {
                    return 110;
                }
                
                // The byte is signed, so a first byte above 127 gives a negative magic, which the
                // switch sends to the default case.
                magic = buffer[0];
            }
            switch (magic) {

                // Without ignoreKb there is no return or break here, so a LOGIC file runs the same
                // header and load steps as STRING, HTML and IMAGE files.
                case DBFile.DbFRAME_LOGIC:
                    if (va.ignoreKb) {
                        if (inFile != null) {
                            inFile.close();
                        }
                        fd = null;
                        open = false;
                        return 0;
                    }

                case DBFile.DbFRAME_STRING:
                case DBFile.DbFRAME_HTML:
                case DBFile.DbFRAME_IMAGE:
                    if (index == 0) {
                        openFrameDB(buffer);
                    }
                    memoryLoadFrame();
                    break;

                case DBFile.DbFRAME_NOTE:
                    if (index == 0) {
                        openFrameDB(buffer);
                    }
                    // Note files are always read from disk, so this overrides any inMemory setting
                    // made earlier and memoryLoadFrame is never called for them.
                    inMemory = DbINMEMORY_NO;
                    break;

                default:
                    return 120;
            }
            open = true;
        
            return 0;
        } catch (IOException ex) {
            
            return 120;
        }

    }

    /**
     * Passing true clears the parsed header strings even when the file is not open; the memory
     * release and the open flag are handled only for open files of a known frame type.
     */
    public void close(boolean f) throws DomainException {
        

        if (f) {
            closeFrameDB();
        }

        if (!open) {
            
            return;
        }
        switch (magic) {
            case DBFile.DbFRAME_LOGIC:
            case DBFile.DbFRAME_STRING:
            case DBFile.DbFRAME_HTML:
            case DBFile.DbFRAME_IMAGE:
            case DBFile.DbFRAME_NOTE:
                memoryCloseFrame();
                if (fd != null) {
                    fd = null;
                }
                break;
            default:
                // open only ever leaves open true for these frame types, so reaching this point
                // means magic was changed after open; open stays true because the flag is reset
                // below this throw.
                throw new DomainException(1283, new Object[]{new Integer(magic)});

        }
        open = false;
    }

    /**
     * Fields are read one after another from a cursor over the root block, so their order here
     * must match the file layout exactly; reordering or dropping a read shifts every field after
     * it.
     */
    void openFrameDB(byte[] buffer) throws DomainException/* open existing frame based file */ {
        boolean ref = false;
        DomainEcNumber ni = new DomainEcNumber(buffer);
        ni.skipEcNumber();
        // Any nonzero value counts as compressed, and compressed data is neither loaded nor mapped
        // by memoryLoadFrame.
        compressed = ni.getEcNumber() != 0;

        ni.skipEcNumber();
        version = ni.getEcNumber();

        int expected;
        switch (magic) {
            case DbFRAME_LOGIC:
                expected = DBFile.DbVERSION_DSL;
                break;
            case DbFRAME_STRING:
                expected = DBFile.DbVERSION_STRING;
                break;
            case DbFRAME_HTML:
                expected = DBFile.DbVERSION_REFERENCE;
                break;
            case DbFRAME_IMAGE:
                expected = DBFile.DbVERSION_IMAGE;
                break;
            case DbFRAME_NOTE:
                expected = DBFile.DbVERSION_NOTES;
                break;
            default:
                expected = DBFile.DbVERSION_REFERENCE;
                break;
        }

        if (version != expected) {

            throw new DomainException(1286, new Object[]{name, new Integer(version), new Integer(expected)});
        }

        index = ni.getEcNumber();
        memsize = ni.getEcNumber();
        offset = ni.getEcNumber();

        heap = ni.getEcNumber();
        // The rule string is present only when heap is nonzero, and its length is read first;
        // crules below follows the same length-then-string pattern and needs a positive length.
        if (heap != DBFile.DbFRAME_UNKNOWN) {
            int i = ni.getEcNumber();
            grules = ni.getEcString(i);
        }

        classLength = ni.getEcNumber();
        if (classLength != 0) {
            int i = ni.getEcNumber();
            if (i > 0) {
                ref = true;
                crules = ni.getEcString(i);
            }
        }

        ni.skipEcNumber();
        // A flag of 1 selects the EBCDIC code page IBM1047 and any other value selects ISO-8859-1;
        // the row classes pass getEncoding to decode their string fields.
        if (ni.getEcNumber() == 1) {
            encoding = "IBM1047";
        } else {
            encoding = "ISO-8859-1";
        }
        revision = ni.getEcString();

        // Records the cursor position just before the timestamp, so the place of the timestamp
        // inside the header is kept as well as its value.
        timeoff = ni.getOffset();
        timestamp = ni.getEcNumber();
        title = ni.getEcString();

        mapfp = ni.getEcNumber();
        int cnt = ni.getEcNumber();
        attribs = ni.getEcNumber();
        if (attribs != DBFile.DbFRAME_UNKNOWN) {
            alist = ni.getEcString(cnt);
            ref = true;
        }

        prefix = ni.getEcString();
        textindex = ni.getEcNumber();
        linear = ni.getEcNumber();
        findxfp = ni.getEcNumber();

        // These two reads only advance the cursor; their values are discarded.
        ni.getEcString();
        ni.getEcNumber();
        
        return;
    }

    void closeFrameDB() {/* close existing frame based file */

        alist = null;
        grules = null;
        crules = null;
        prefix = null;

    }

    /**
     * Files whose names end in .kb are left unchanged whatever inMemory says, as are the NO and
     * unrecognized modes.
     */
    void memoryLoadFrame() throws DomainException/* load memory references */ {

        if (!name.endsWith(".kb")) {
            switch (inMemory) {
                case DbINMEMORY_MEMLOAD:
                    if (!compressed) {
                        // The handle reads memsize bytes starting at offset, only on the first
                        // getBytes call for this name; if fewer bytes arrive it throws 1282, and
                        // an IOException becomes 1294.
                        FileBytesHandle fbh = new FileBytesHandle() {

                            protected void setBytes() throws DomainException {
                                try {
                                    InputStream in = new FileInputStream(fd);
                                    unmappedFile = new byte[memsize];
                                    in.skip(offset);
                                    int check = in.read(unmappedFile, 0, memsize);
                                    if (check != memsize) {
                                        throw new DomainException(1282, new Object[]{name, new Integer(memsize)});
                                    }
                                    in.close();
                                    bytes = unmappedFile;
                                } catch (IOException e) {
                                    throw new DomainException(1294, new Object[]{name, new Integer(offset)});
                                }
                            }

                            protected void cleanup() {
                                byteMap.remove(name);
                                if (bytes instanceof DomainByteArrayFileMap) {
                                    ((DomainByteArrayFileMap) bytes).close();
                                }
                            }
                        };

                        // putIfAbsent keeps a single handle per name: if another instance stored
                        // one first, this new handle is dropped and the existing one is counted
                        // and used instead.
                        FileBytesHandle place = (FileBytesHandle) byteMap.putIfAbsent(name, fbh);
                        if (place != null) {
                            fbh = place;
                        }
                        fbh.incrementCount();
                        unmappedFile = (byte[]) fbh.getBytes();
                    }
                    // This runs even for compressed files, so a MEMLOAD file gives up its File
                    // reference in every case.
                    fd = null; // file ptr not needed by anyone else
                    break;

                case DbINMEMORY_MEMMAP:
                    if (!compressed) {
                        // The whole file is mapped from byte 0, so the data start is folded into
                        // the size; for example, offset 2048 and memsize 10000 become offset 0 and
                        // memsize 12048, and positions stay file-relative.
                        memsize += offset; // make data offset zero based
                        offset = 0;
                        mappedFile = memoryMap();
                        if (mappedFile == null) {
                            throw new DomainException(1295, new Object[]{name});
                        }
                    }
                    break;

                case DbINMEMORY_NO:
                default:
                    offset = offset;
                    break;
            }
        }
    }

    /**
     * Builds the shared map entry in the same way as the MEMLOAD path; the handle passes 4096,
     * this file's tblCachePages and its File to DomainByteArrayFileMap. Any exception is printed
     * and turned into null, which memoryLoadFrame reports as error 1295.
     */
    DomainByteArrayFileMap memoryMap() {/* memory map the file, shared by name */
        try {
            DomainByteArrayFileMap byteArray = null;
            FileBytesHandle fbh = new FileBytesHandle() {

                protected void setBytes() throws DomainException {
                    bytes = new DomainByteArrayFileMap(4096,
                            DBFile.this.tblCachePages, DBFile.this.fd);
                }

                protected void cleanup() {
                    byteMap.remove(name);
                    if (bytes instanceof DomainByteArrayFileMap) {
                        ((DomainByteArrayFileMap) bytes).close();
                    }
                }
            };

            FileBytesHandle place = (FileBytesHandle) byteMap.putIfAbsent(name, fbh);
            if (place != null) {
                fbh = place;
            }
            fbh.incrementCount();
            byteArray = (DomainByteArrayFileMap) fbh.getBytes();
            return byteArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Only this instance's references are cleared; the shared handle counts are left as they are,
     * and are lowered only through ReleaseFileMaps or RemoveFileMap.
     */
    void memoryCloseFrame() {
        switch (inMemory) {
            case DbINMEMORY_MEMLOAD:
                unmappedFile = null;
                break;

            case DbINMEMORY_MEMMAP:
                if (mappedFile != null) {
                    memoryUnmap();
                    mappedFile = null;
                }
                break;
            case DbINMEMORY_NO:
            default:
                break;
        }
        try {
            if (inFile != null) {
                // Closes the stream that open used for the root block; for sub-files with a
                // nonzero index the stream is null and there is nothing to close.
                inFile.close();
                inFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void memoryUnmap() {
        return;
    }

    /**
     * Lowers the count of each named shared handle by one; names with no entry are ignored, and a
     * handle whose count falls below 1 removes itself from the map and closes its mapped file.
     */
    public static void ReleaseFileMaps(String[] m) {
        if (m != null) {
            for (int idx = 0; idx < m.length; idx++) {
                String name = m[idx];
                FileBytesHandle fbh = (FileBytesHandle) byteMap.get(name);
                if (fbh != null) {
                    fbh.decrementCount();
                }
            }
        }
    }

    /**
     * Discards a shared entry whatever its count, so every instance still holding its bytes loses
     * the map entry at once.
     */
    public static void RemoveFileMap(String name) {
        FileBytesHandle fbh = (FileBytesHandle) byteMap.get(name);
        if (fbh != null) {
            fbh.forceRemove();
        }
    }

    /**
     * Count changes and cleanup happen while holding the handle's own lock, so an increment and a
     * final decrement on one handle cannot interleave.
     */
    abstract static class FileBytesHandle {

        private int count = 0;
        /**
         * Volatile, so that a reference set inside the lock in getBytes is seen by threads that
         * check it without taking the lock.
         */
        protected volatile Object bytes = null;

        public void incrementCount() {
            synchronized (this) {
                count++;
            }
        }

        public void decrementCount() {
            synchronized (this) {
                count--;
                if (count < 1) {
                    cleanup();
                }
            }
        }

        /**
         * Double-checked: the outer test avoids locking once the bytes exist, and the inner test
         * stops a second thread from building them again. If setBytes throws, bytes stays null and
         * the next call tries again.
         */
        public Object getBytes() {
            if (bytes == null) {
                synchronized (this) {
                    if (bytes == null) {
                        setBytes();
                    }
                }
            }
            return bytes;
        }

        abstract protected void setBytes() throws DomainException;

        abstract protected void cleanup();

        /**
         * Sets the count to zero before cleanup, so a later decrementCount makes the count
         * negative and calls cleanup again.
         */
        public void forceRemove() {
            synchronized (this) {
                count = 0;
                cleanup();
            }
        }
    }
}
