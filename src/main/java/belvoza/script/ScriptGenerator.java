/*
 * Turns geometric constructions into a recorded script and keeps a readable transcript of it in a
 * ScriptWindow. Each write method first makes sure the construction's inputs are known. An input
 * the Recorder does not yet hold becomes a ScriptParameter in the Recurrence, and each object gets
 * a fresh script id through idMap. The object is then encoded by the Recorder, described with
 * ScriptText, shown in the window, and queued in the OperationList as id, object, code and text. A
 * single nextId counter numbers both parameters and objects, so ids follow the order of the calls.
 * buildScript drains that queue behind a header and the parameter line, and saveToFile writes the
 * result to disk.
 */
package belvoza.script;

import belvoza.coding.Recorder;
import belvoza.coding.ScriptText;
import belvoza.figures.Angle;
import belvoza.figure.Arc;
import belvoza.figure.Boundary;
import belvoza.figures.Calculation;
import belvoza.figure.Construction;
import belvoza.figure.Curve;
import belvoza.figure.DistancePoint;
import belvoza.figure.Figure;
import belvoza.figures.FigureOperation;
import belvoza.figures.FreeObject;
import belvoza.figures.ImageFigure;
import belvoza.figures.InteriorCircle;
import belvoza.figure.Line;
import belvoza.figure.Locus;
import belvoza.figure.Measure;
import belvoza.figure.MidPoint;
import belvoza.figure.Point;
import belvoza.figures.PointOnObject;
import belvoza.figure.PolygonFigure;
import belvoza.figures.ReferenceLine;
import belvoza.figures.ReflectedCircle;
import belvoza.figures.ReflectedInteriorCircle;
import belvoza.figures.ReflectedLine;
import belvoza.figures.ReflectedPoint;
import belvoza.figures.ReflectedPolygon;
import belvoza.figures.ReflectedRadiusCircle;
import belvoza.figures.ReflectedSegment;
import belvoza.figures.ReflectedSemiLine;
import belvoza.figures.RotatedCircle;
import belvoza.figures.RotatedInteriorCircle;
import belvoza.figures.RotatedLine;
import belvoza.figures.RotatedPoint;
import belvoza.figures.RotatedPolygon;
import belvoza.figures.RotatedRadiusCircle;
import belvoza.figures.RotatedSegment;
import belvoza.figures.RotatedSemiLine;
import belvoza.figure.Segment;
import belvoza.figure.Style;
import belvoza.figure.TextLabel;
import belvoza.figure.Trace;
import belvoza.figures.TranslatedCircle;
import belvoza.figures.TranslatedInteriorCircle;
import belvoza.figures.TranslatedLine;
import belvoza.figures.TranslatedPoint;
import belvoza.figures.TranslatedPolygon;
import belvoza.figures.TranslatedRadiusCircle;
import belvoza.figures.TranslatedSegment;
import belvoza.figures.TranslatedSemiLine;
import belvoza.figure.Translation;
import belvoza.dialog.MessageDialog;
import belvoza.gui.MessageLog;
import belvoza.gui.RunMode;
import belvoza.dialog.ScriptWindow;
import belvoza.gui.Settings;
import belvoza.gui.View;
import belvoza.i18n.Messages;
import belvoza.util.FigureList;
import belvoza.lists.OperationList;
import belvoza.lists.Recurrence;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the recording state of one script: the Recorder, idMap, recurrence, objects, the nextId
 * counter and the queued operations. The constructor or reset must run before any write method,
 * since they create the id map, the queue and the parameter flags.
 */
public class ScriptGenerator {

    /**
     * Color(int) keeps only the low 24 bits, so the top byte here is dropped and the colour is
     * opaque black; case 8 of writeOperation forces every Style to it before encoding.
     */
    private static final Color blackRGB = new Color(0xff000000);

    /**
     * Taken from the View in the constructor and in attachDocument; indexOf, orderOf, add and
     * encode on this object decide which constructions count as known and how each is written.
     */
    private Recorder recorder;
    private View document;
    /**
     * Static, so every generator shares one log and the most recently constructed instance sets
     * it; addOperation, typeCode and the error paths all write to it.
     */
    private static MessageLog logger;
    /**
     * Stays null in headless mode unless createWindow is called. The write methods call
     * window.append directly, so a window must exist before anything is recorded.
     */
    public ScriptWindow window;

    public Recorder getRecorder() {
        return recorder;
    }

    public ScriptWindow getWindow() {
        return window;
    }

    /**
     * Builds a shown window for the given document, but binds it to the generator held in
     * document.scriptGenerator rather than to this instance.
     */
    public void createWindow(View document) {
        window = new ScriptWindow(document, document.scriptGenerator, true);
    }

    /**
     * Set only by recordWithDependencies: cleared at the start of each call and raised when any
     * dependency in that call throws, which makes the call print its collected error text.
     */
    private boolean hasErrors = false;

    // Operation codes that the script recorder knows how to write.
    public static boolean isRecordableType(int type) {
        boolean ret = false;
        // Accepts 0 to 17, 20, 21, 30 to 37, 40 to 47, 50 to 57, 101 to 105, 120 to 122, 130, 140
        // to 142 and 501. Any other value, such as 18, 25 or a negative number, returns false. Of
        // these, writeOperation has its own branch only for some; codes such as 1, 4, 5 or 6 reach
        // its default branch, which needs a Line.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 20:
            case 21:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 120:
            case 121:
            case 122:
            case 130:
            case 140:
            case 141:
            case 142:
            case 501:
                ret = true;
                break;
        }
        return (ret);
    }

    /**
     * Becomes true once writeRecurrence has emitted a recurrence line. From then on, every new
     * parameter created by recordDependency raises a warning dialog and a log entry.
     */
    private boolean hasRecurrence = false;
    /**
     * Counts the successful writeRecurrence calls; nothing in this class reads it.
     */
    private int recurrenceCount = 0;
    /**
     * True until recordDependency creates the first parameter. writeRecurrence refuses to run
     * while it is still true.
     */
    private boolean recurrenceEmpty;
    /**
     * Ordered list of ScriptParameter entries, one for each input that was not yet in the Recorder
     * when an object needed it. It stays null until the first such input appears, and buildScript
     * writes it into the script header line.
     */
    private Recurrence recurrence;
    /**
     * Maps a construction's getId() (boxed Integer) to the script id last handed out for it by
     * mapId. isRegistered looks only at its keys.
     */
    private Hashtable idMap;

    public Recurrence getRecurrence() {
        return recurrence;
    }

    /**
     * Replaces the list without touching recurrenceEmpty or hasRecurrence, so writeRecurrence
     * keeps judging emptiness by the parameters that recordDependency created.
     */
    public void setRecurrence(Recurrence newRecurrence) {
        recurrence = newRecurrence;
    }

    /**
     * Every construction passed to registerObject, in call order, and it may hold the same object
     * more than once. addOperation refuses to write an object that is already in it.
     */
    private Vector objects = new Vector();
    /**
     * One counter shared by mapId and recordDependency. For example, starting from 0, a new point
     * dependency gets parameter id 1 and the object that needed it is then mapped to 2.
     */
    private int nextId;
    /**
     * Queue of script lines, each with its id, object and text. buildScript empties it as it
     * reads.
     */
    private OperationList operations;

    public OperationList getOperations() {
        return operations;
    }

    /**
     * Readable text of the latest operation, overwritten by every write method and stored beside
     * each queued code line.
     */
    private String lastText = "";

    /**
     * Rebinds the generator, its Recorder and its window to another View. The ids, parameters and
     * queued operations are kept; call reset to start a fresh script.
     */
    public void attachDocument(View doc) {
        recorder = doc.getRecorder();
        document = doc;
        window.setView(doc);
    }

    /**
     * The Recorder is taken from doc and reset at the end, so a new generator starts with an empty
     * Recorder as well as empty ids, parameters and queue.
     */
    public ScriptGenerator(MessageLog log, View doc, boolean showWindow) {
        recorder = doc.getRecorder();
        logger = log;
        recurrence = null;
        idMap = new Hashtable();
        objects = new Vector();
        operations = new OperationList();
        nextId = 0;
        recurrenceEmpty = true;

        // In headless mode no window is built here; one must be supplied through createWindow
        // before any write method runs.
        if (!RunMode.headless) {
            window = new ScriptWindow(doc, this, showWindow);
        }

        this.document = doc;

        recorder.reset();
    }

    /**
     * Clears every piece of recording state and sets nextId back to 0, so ids restart at 1.
     * recurrenceCount is not cleared.
     */
    public void reset() {
        recurrence = null;
        idMap = new Hashtable();
        objects = new Vector();
        operations = new OperationList();
        nextId = 0;
        recurrenceEmpty = true;
        hasRecurrence = false;

        try {
            // With no window (headless) this throws a NullPointerException; the catch prints it so
            // the Recorder is still reset below.
            window.clear();
        } catch (Exception e) {
            System.err.println("Erro: em gerador de script, ao tentar limpar janela para anotar script: " + e);
            e.printStackTrace();
        }


        try {
            recorder.reset();
        } catch (Exception e) {
            System.err.println("Erro: em gerador de script, ao tentar limpar gravador em script: " + e);
            e.printStackTrace();
        }

    }

    /**
     * Closes only the window; the ids, parameters and queue stay as they are. saveToFile calls it
     * after a successful write.
     */
    public void dispose() {
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Records each dependency that isRegistered does not know, then registers obj if it is still
     * unknown. A failing dependency, such as a null entry, which throws in isRegistered, is
     * caught, and its type and name are added to the returned text; the loop then carries on with
     * the next one. It returns an empty string on success or when the array is null, and "<type:
     * name>, " for each failure otherwise. The writeOperation branches ignore the returned text.
     */
    public String recordWithDependencies(Construction obj, Construction[] dependencies) {
        if (dependencies == null) {
            return "";
        } else {
            Construction dependency = null;
            String errorInfo = "";
            String param = "";

            int c = dependencies.length;

            hasErrors = false;
            for (int i = 0; i < c; i++) {
                try {
                    dependency = dependencies[i];
                    if (!isRegistered(dependency)) {
                        recordDependency(obj, dependency);
                    }
                } catch (Exception e) {
                    hasErrors = true;
                    errorInfo += "<" + Recorder.typeName(dependency)
                            + ": " + ScriptText.name(dependency, document) + ">, ";
                }


            }
            if (!isRegistered(obj)) {
                registerObject(obj);
            }
            if (hasErrors) {
                System.err.println("Erro: script, codificação de " + Recorder.typeName(obj)
                        + ": " + errorInfo);
            }
            return errorInfo;
        }

    }

    /**
     * Writes obj only if registerObject has never seen it. A repeat logs the name with the
     * existing-object message, also printing it to standard output, and returns with nothing
     * queued. If writing to the log throws, for example because no log was given, the message goes
     * to standard error instead.
     */
    public void addOperation(int type, Construction obj) {
        String paramAdd = "";

        if (objects != null) {
            if (objects.contains(obj)) {
                paramAdd = ScriptText.name(obj, document);
                try
                {
                    logger.write(paramAdd + ": " + Messages.get("msgADDodExiste"));
                    System.out.println(paramAdd + ": " + Messages.get("msgADDodExiste"));
                } catch (Exception e) {
                    System.err.println(paramAdd + ": " + Messages.get("msgADDodExiste"));
                }

                return;
            }
        }
        writeOperation(type, obj);

    }

    /**
     * Chooses a branch by the writeOperation code that codeOf produces. Each branch records the
     * inputs first, so they get their recorder slots and parameter ids before the object, then
     * encodes the object and appends its description. A branch that fails or breaks early still
     * reaches operations.add at the end, with id -4, possibly empty code, and lastText still
     * holding the previous operation's text. Case 13, case 17 on a failed cast, and the default
     * case when describeLine returns null all return before anything is queued.
     */
    public void writeOperation(int op, Construction obj) {
        // -4 marks an entry whose recording did not complete; a branch that breaks from its catch
        // leaves it unchanged.
        int id_obj = -4;
        String paramAdd = "";

        try {
            switch (op) {
                case 0:
                    // A plain point has no inputs; recordDependencies adds it to the Recorder if
                    // absent and gives it a new script id.
                    id_obj = recordDependencies(obj, null, null);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((Point) obj);
                    window.append('i', obj, lastText);
                    break;

                case 2:
                    // The single input is the trail's track; the second slot is null, so
                    // recordDependencies skips it.
                    id_obj = recordDependencies(obj, ((Trace) obj).getTrack(), null);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((Trace) obj);
                    window.append('i', obj, lastText);
                    break;

                case 3:
                    // Both end inputs of the arc are recorded before the arc itself.
                    id_obj = recordDependencies(obj, ((Arc) obj).getFirst(), ((Arc) obj).getSecond());
                    if (recorder == null) {
                        window.append('i', obj, "grava=null\n");
                    }

                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((Arc) obj);
                    window.append('i', obj, lastText);
                    break;
                case 7:
                    // Only an Angle is written; any other object leaves id -4 and empty code for
                    // the entry queued at the end.
                    if (obj instanceof Angle) {
                        Angle angle = (Angle) obj;
                        Construction[] dependencies = new Construction[3];
                        // When getOrientation() returns 4, the second side is recorded before the
                        // first, so the parameter order follows the angle's orientation.
                        if (angle.getOrientation() == 4) {
                            dependencies[0] = angle.getVertex();
                            dependencies[1] = angle.getSecondSide();
                            dependencies[2] = angle.getFirstSide();
                        } else {
                            dependencies[0] = angle.getVertex();
                            dependencies[1] = angle.getFirstSide();
                            dependencies[2] = angle.getSecondSide();
                        }
                        recordWithDependencies(angle, dependencies);
                        // recordWithDependencies has already registered the angle; this call also
                        // adds it to the Recorder and maps its id again, and that newer id is the
                        // one queued.
                        id_obj = recordDependencies(obj, null, null);
                        paramAdd = recorder.encode(obj, false);
                        lastText = ScriptText.describe((Angle) obj, document);
                        window.append('i', obj, lastText);
                    }
                    break;

                case 8:
                    // A Style is added to the Recorder directly and registered without any input
                    // parameters.
                    if (recorder.indexOf(obj) < 0) {
                        recorder.add(obj);
                    }
                    id_obj = registerObject(obj);

                    ((Style) obj).setColor(blackRGB);

                    paramAdd = recorder.encode((Style) obj, false);
                    lastText = ScriptText.describe((Style) obj);
                    window.append('i', obj, lastText);
                    break;

                case 9:
                    // The object is cast both to Line, for its start, and to Curve, for its
                    // reference; both become inputs.
                    id_obj = recordDependencies(obj, ((Line) obj).getStart(), ((Curve) obj).getReference());
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((Curve) obj);
                    window.append('i', obj, lastText);
                    break;

                case 10:
                    // Same pattern as case 9, with the reference taken from the ReferenceLine
                    // instead.
                    id_obj = recordDependencies(obj, ((Line) obj).getStart(), ((ReferenceLine) obj).getReference());
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReferenceLine) obj);
                    window.append('i', obj, lastText);
                    break;

                case 12:
                    // Only a Calculation is written. Its measures are walked with the list's first
                    // and next cursor, and each unknown one becomes an input; a null list simply
                    // adds no inputs.
                    if (obj instanceof Calculation) {
                        FigureList as = ((Calculation) obj).getMeasures();

                        if (as != null) {
                            Measure am = (Measure) as.first();

                            while (am != null) {
                                if (!isRegistered(am)) {
                                    recordDependency(obj, am);
                                }

                                am = (Measure) as.next();
                            }
                        }

                        id_obj = recordDependencies(obj, null, null);
                        paramAdd = recorder.encode((Calculation) obj, false);
                        lastText = ScriptText.describe((Calculation) obj, document);
                        window.append('i', obj, lastText);
                    }
                    break;

                // Delegates to writeOperationWithPoints, which queues its own entry; the return
                // skips the shared operations.add so the midpoint is not queued twice.
                case 13:
                    writeOperationWithPoints((MidPoint) obj,
                            ((MidPoint) obj).getFirst(),
                            ((MidPoint) obj).getSecond());
                    return;

                case 14:
                    // Centre and end of the translation vector are the two inputs.
                    id_obj = recordDependencies(obj, ((Translation) obj).getCenter(), ((Translation) obj).getEnd());
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((Translation) obj);
                    window.append('i', obj, lastText);
                    break;

                case 15: {
                    // Each vertex from 0 to getPointCount()-1 that is not yet registered becomes
                    // an input. The polygon is then registered, but unlike recordDependencies,
                    // registerObject does not add it to the Recorder.
                    PolygonFigure polygon = (PolygonFigure) obj;

                    for (int i = 0; i < polygon.getPointCount(); i++) {
                        if (!isRegistered(polygon.getPoints()[i])) {
                            recordDependency(obj, polygon.getPoints()[i]);
                        }
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe(polygon);

                    window.append('i', obj, lastText);
                    break;
                }
                case 16: {
                    DistancePoint distancePoint = (DistancePoint) obj;
                    Line axis;

                    // Which document axis becomes an input depends on isHorizontal(); the axis and
                    // the point's measure are recorded before the point.
                    if (distancePoint.isHorizontal()) {
                        axis = document.getAxes().horizontalAxis;
                    } else {
                        axis = document.getAxes().verticalAxis;
                    }

                    if (!isRegistered(axis)) {
                        recordDependency(obj, axis);
                    }

                    if (!isRegistered(distancePoint.getMeasure())) {
                        recordDependency(obj, distancePoint.getMeasure());
                    }

                    id_obj = recordDependencies(obj, null, null);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((DistancePoint) obj);

                    window.append('i', obj, lastText);
                    break;
                }

                // A Locus needs its base, trail and path recorded first; a wrong type leaves locus
                // null and nothing is written.
                case 17: {
                    Locus locus = null;

                    try {
                        locus = (Locus) obj;

                        if (!isRegistered(locus.getBase())) {
                            recordDependency(obj, locus.getBase());
                        }

                        if (!isRegistered(locus.getTrail())) {
                            recordDependency(obj, locus.getTrail());
                        }

                        if (!isRegistered(locus.getPointer())) {
                            recordDependency(obj, locus.getPointer());
                        }

                    } catch (Exception e) {
                        System.out.println("Erro: em geração de script: Locus: veio "
                                + ScriptText.name(obj, null) + ": " + e);
                        // Only a failed cast leaves locus null and ends the method. If a getter
                        // fails after the cast, the error is printed, and the locus is still
                        // registered, encoded and shown.
                        if (locus == null) {
                            return;
                        }
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);

                    lastText = ScriptText.describe(locus);
                    window.append('i', obj, lastText);
                    break;
                }

                case 20:
                    // A free object has no inputs; it is added to the Recorder and registered.
                    id_obj = recordDependencies(obj, null, null);

                    if (recorder == null) {
                        window.append('i', obj, " grava=null");
                    }

                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((FreeObject) obj);
                    window.append('i', obj, lastText);
                    break;

                // The source circle is the only input. On failure the message, with
                // ScriptStatus.details, goes to standard error and the log, and the break leaves
                // id -4 and empty code to be queued. There is no registerObject call here, so on
                // success id_obj stays -4.
                case 21:
                    try {
                        InteriorCircle la = (InteriorCircle) obj;
                        Construction[] dependencies = new Construction[1];
                        dependencies[0] = la.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaInterior " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((InteriorCircle) obj);
                    window.append('i', obj, lastText);
                    break;

                case 30:
                    // Unlike most transform branches, this catch only prints, and execution falls
                    // through, so the point is still registered and encoded after a failed
                    // dependency step.
                    try {
                        TranslatedPoint po2 = (TranslatedPoint) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = po2.getSource();
                        dependencies[1] = po2.getVectorStart();
                        dependencies[2] = po2.getVectorEnd();
                        recordWithDependencies(po2, dependencies);
                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: " + e);
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((TranslatedPoint) obj);
                    window.append('i', obj, lastText);
                    break;

                // Cases 31 to 36 share one pattern: source, vector start and vector end are the
                // inputs in that order, and a failure is logged and breaks with id -4.
                case 31:
                    try {
                        TranslatedCircle tpo = (TranslatedCircle) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = tpo.getSource();
                        dependencies[1] = tpo.getVectorStart();
                        dependencies[2] = tpo.getVectorEnd();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaTransladada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((TranslatedCircle) obj);
                    window.append('i', obj, lastText);
                    break;

                case 32:
                    try {
                        TranslatedRadiusCircle tcp = (TranslatedRadiusCircle) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = tcp.getSource();
                        dependencies[1] = tcp.getVectorStart();
                        dependencies[2] = tcp.getVectorEnd();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaRaioTransladada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((TranslatedRadiusCircle) obj);
                    window.append('i', obj, lastText);
                    break;

                case 33:
                    try {
                        TranslatedLine ptsa = (TranslatedLine) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = ptsa.getSource();
                        dependencies[1] = ptsa.getVectorStart();
                        dependencies[2] = ptsa.getVectorEnd();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        // As in case 30, a failure here is only printed and the line is still
                        // registered and encoded.
                        System.err.println("[Scr] Erro: RetaTransladada " + e);
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((TranslatedLine) obj);
                    window.append('i', obj, lastText);
                    break;

                case 34:
                    try {
                        TranslatedSemiLine tptsa = (TranslatedSemiLine) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = tptsa.getSource();
                        dependencies[1] = tptsa.getVectorStart();
                        dependencies[2] = tptsa.getVectorEnd();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": SemiRetaTransladada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((TranslatedSemiLine) obj);
                    window.append('i', obj, lastText);
                    break;

                case 35:
                    try {
                        TranslatedSegment tputs = (TranslatedSegment) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = tputs.getSource();
                        dependencies[1] = tputs.getVectorStart();
                        dependencies[2] = tputs.getVectorEnd();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": SegmentoTransladado " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((TranslatedSegment) obj);
                    window.append('i', obj, lastText);
                    break;

                // No registerObject call follows, so on success id_obj stays -4 and the object's
                // only registration is the one made inside recordWithDependencies.
                case 36:
                    try {
                        TranslatedInteriorCircle tpi = (TranslatedInteriorCircle) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = tpi.getSource();
                        dependencies[1] = tpi.getVectorStart();
                        dependencies[2] = tpi.getVectorEnd();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaInteriorTransladada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((TranslatedInteriorCircle) obj);
                    window.append('i', obj, lastText);
                    break;

                // The polygon is registered before its inputs, so its script id is lower than
                // those of any new parameters for the vector ends or the source. Each getter and
                // registration sits in its own try, so one failure, such as a null end making
                // isRegistered throw, does not stop the others.
                case 37: {
                    TranslatedPolygon tpol = (TranslatedPolygon) obj;
                    PolygonFigure mtpol = null;
                    Point ta = null, tb = null;

                    try {
                        mtpol = tpol.getSource();
                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: ao tentar translação polígono (sem pol. orig.): " +
                                ScriptText.name(mtpol, null));
                    }

                    id_obj = registerObject(obj);

                    if (recorder == null) {
                        window.append('i', obj, " grava=null");
                    }

                    try {
                        ta = tpol.getVectorStart();

                        if (!isRegistered(ta)) {
                            recordDependency(obj, ta);
                        }

                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: ao tentar registrar Ta para transladar polígono: " + ScriptText.name(ta, null));
                    }

                    try {
                        tb = tpol.getVectorEnd();

                        if (!isRegistered(tb)) {
                            recordDependency(obj, tb);
                        }
                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: ao tentar registrar Tb para transladar polígono: " +
                                ScriptText.name(tb, null));
                    }

                    try {
                        mtpol = tpol.getSource();

                        if (!isRegistered(mtpol)) {
                            recordDependency(obj, mtpol);
                        }
                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: ao tentar registrar pol. original (trans. pol.): " +
                                ScriptText.name(mtpol, null));
                    }
                    paramAdd = recorder.encode(obj, false);

                    lastText = ScriptText.describe((TranslatedPolygon) obj);
                    window.append('i', obj, lastText);
                    break;
                }

                // Cases 40 to 46 record the angle, the centre and the source in that order; a
                // failure is logged with ScriptStatus.details and breaks with id -4.
                case 40:
                    try {
                        RotatedPoint pgrs = (RotatedPoint) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = pgrs.getAngle();
                        dependencies[1] = pgrs.getCenter();
                        dependencies[2] = pgrs.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": PontoRotacionado " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedPoint) obj);
                    window.append('i', obj, lastText);
                    break;

                case 41:
                    try {
                        RotatedCircle ra = (RotatedCircle) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = ra.getAngle();
                        dependencies[1] = ra.getCenter();
                        dependencies[2] = ra.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaRotacionada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedCircle) obj);
                    window.append('i', obj, lastText);
                    break;

                case 42:
                    try {
                        RotatedRadiusCircle crrs = (RotatedRadiusCircle) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = crrs.getAngle();
                        dependencies[1] = crrs.getCenter();
                        dependencies[2] = crrs.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaRaioRotacionada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedRadiusCircle) obj);
                    window.append('i', obj, lastText);
                    break;

                case 43:
                    try {
                        RotatedLine rr = (RotatedLine) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = rr.getAngle();
                        dependencies[1] = rr.getCenter();
                        dependencies[2] = rr.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": RetaRotacionada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedLine) obj);
                    window.append('i', obj, lastText);
                    break;

                case 44:
                    try {
                        RotatedSemiLine prs = (RotatedSemiLine) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = prs.getAngle();
                        dependencies[1] = prs.getCenter();
                        dependencies[2] = prs.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": SemiRetaRotacionada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedSemiLine) obj);
                    window.append('i', obj, lastText);
                    break;

                case 45:
                    try {
                        RotatedSegment tuft = (RotatedSegment) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = tuft.getAngle();
                        dependencies[1] = tuft.getCenter();
                        dependencies[2] = tuft.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": SegmentoRotacionado " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedSegment) obj);
                    window.append('i', obj, lastText);
                    break;

                // The source is read as an InteriorCircle and the angle is read before the
                // dependency array is built, so a failing getter skips recording entirely.
                case 46: {
                    try {
                        RotatedInteriorCircle tucin = (RotatedInteriorCircle) obj;
                        InteriorCircle iar = tucin.getSource();
                        Angle tucinC = tucin.getAngle();
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = tucinC;
                        dependencies[1] = tucin.getCenter();
                        dependencies[2] = iar;
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaInteriorRotacionada " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);

                    if (recorder == null) {
                        window.append('i', obj, " grava=null");
                    }

                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedInteriorCircle) obj);
                    window.append('i', obj, lastText);
                    break;
                }

                case 47: {
                    RotatedPolygon rp;

                    PolygonFigure orp = null;
                    Point cr = null;
                    Angle pcr = null;

                    try {
                        // rp is assigned inside this try and the catch always breaks, so rp is
                        // definitely set in the code after it.
                        rp = (RotatedPolygon) obj;
                        Construction[] dependencies = new Construction[3];
                        dependencies[0] = rp.getAngle();
                        dependencies[1] = rp.getCenter();
                        dependencies[2] = rp.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": PoligonoRotacionado " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    try {
                        pcr = rp.getAngle();
                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: ao tentar pegar pto central para rotação polígono: " + ScriptText.name(pcr, null));
                    }

                    try {
                        cr = rp.getCenter();
                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: ao tentar pegar pto central para rotação polígono: " + ScriptText.name(cr, null));
                    }

                    try {
                        orp = rp.getSource();
                    } catch (Exception e) {
                        System.err.println("[Scr] Erro: ao tentar pegar polígono original para rotação pol.: " + ScriptText.name(orp, null));
                    }

                    if (recorder == null) {
                        window.append('i', obj, " grava=null");
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((RotatedPolygon) obj);
                    window.append('i', obj, lastText);
                    break;
                }

                // Cases 50 to 56 take two inputs, the mirror line first and then the source, and
                // handle failures the same way as the rotation cases.
                case 50:
                    try {
                        ReflectedPoint respc = (ReflectedPoint) obj;
                        Construction[] dependencies = new Construction[2];
                        dependencies[0] = respc.getMirror();
                        dependencies[1] = respc.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": PontoRefletido " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedPoint) obj);
                    window.append('i', obj, lastText);
                    break;

                case 51:
                    try {
                        ReflectedCircle trcs = (ReflectedCircle) obj;
                        Construction[] dependencies = new Construction[2];
                        dependencies[0] = trcs.getMirror();
                        dependencies[1] = trcs.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaRefletida " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedCircle) obj);
                    window.append('i', obj, lastText);

                    break;

                case 52:
                    try {
                        ReflectedRadiusCircle truts = (ReflectedRadiusCircle) obj;
                        Construction[] dependencies = new Construction[2];
                        dependencies[0] = truts.getMirror();
                        dependencies[1] = truts.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaRaioRefletida " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedRadiusCircle) obj);
                    window.append('i', obj, lastText);
                    break;

                case 53:
                    try {
                        ReflectedLine rrs = (ReflectedLine) obj;
                        Construction[] dependencies = new Construction[2];
                        dependencies[0] = rrs.getMirror();
                        dependencies[1] = rrs.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": RetaRefletida " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedLine) obj);
                    window.append('i', obj, lastText);
                    break;

                case 54:
                    try {
                        ReflectedSemiLine rrs = (ReflectedSemiLine) obj;
                        Construction[] dependencies = new Construction[2];
                        dependencies[0] = rrs.getMirror();
                        dependencies[1] = rrs.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": SemiRetaRefletida " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedSemiLine) obj);
                    window.append('i', obj, lastText);

                    break;

                case 55:
                    try {
                        ReflectedSegment pas = (ReflectedSegment) obj;
                        Construction[] dependencies = new Construction[2];
                        dependencies[0] = pas.getMirror();
                        dependencies[1] = pas.getSource();
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": SegmentoRefletido " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedSegment) obj);
                    window.append('i', obj, lastText);
                    break;

                case 56: {
                    try {
                        ReflectedInteriorCircle trcirs = (ReflectedInteriorCircle) obj;
                        // The source here is typed as Arc rather than InteriorCircle.
                        Arc planc = trcirs.getSource();
                        Construction[] dependencies = new Construction[2];
                        dependencies[0] = trcirs.getMirror();
                        dependencies[1] = planc;
                        recordWithDependencies(obj, dependencies);
                    } catch (Exception e) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": CircunferenciaInteriorRefletida " + e
                                    + "\n : " + ScriptStatus.details;
                        System.err.println(paramErr);
                        logger.write(paramErr);
                        break;
                    }

                    id_obj = registerObject(obj);

                    if (recorder == null) {
                        window.append('i', obj, " grava=null");
                    }

                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedInteriorCircle) obj);
                    window.append('i', obj, lastText);
                    break;
                }

                // Every step runs in its own try; failures are collected into errorInfo and
                // reported once, and the reflected polygon is still encoded. It is registered
                // before its mirror and source, so any new parameters get higher ids.
                case 57: {
                    ReflectedPolygon rps = (ReflectedPolygon) obj;
                    String errorInfo = "";
                    boolean foi_erro = false;

                    PolygonFigure orps = null;
                    Line rps2 = null;

                    try {
                        rps2 = rps.getMirror();
                    } catch (Exception e) {
                        errorInfo += "sem espelho(" + e + "), ";
                        foi_erro = true;
                    }

                    try {
                        orps = rps.getSource();
                    } catch (Exception e) {
                        errorInfo += "sem polígono original(" + e + "), ";
                        foi_erro = true;
                    }


                    id_obj = registerObject(obj);

                    if (recorder == null) {
                        window.append('i', obj, " grava=null");
                    }

                    try {
                        if (!isRegistered(rps2)) {
                            recordDependency(obj, rps2);
                        }
                    } catch (Exception e) {
                        errorInfo += "registrar espelho(" + e + "), ";
                        foi_erro = true;
                    }

                    try {
                        if (!isRegistered(orps)) {
                            recordDependency(obj, orps);
                        }
                    } catch (Exception e) {
                        errorInfo += "registrar polígono original (" + e + "), ";
                        foi_erro = true;
                    }

                    if (foi_erro) {
                        String paramErr = Messages.get("msgErroScrConstrucao")
                                + ": PoligonoRefletido" + "\n : " + ScriptStatus.details
                                    + "\n : " + errorInfo + ": "
                                    + ScriptText.name(rps, null);
                        System.err.println(paramErr);
                        logger.write(paramErr);
                    }

                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ReflectedPolygon) obj);
                    window.append('i', obj, lastText);
                    break;
                }

                // When the image's height or width is 0 or less, the encoding and description are
                // repeated, a warning is printed, and nothing is shown in the window. The entry is
                // still queued; for example, a 0×120 image is queued but not displayed.
                case 501: {
                    id_obj = recordDependencies(obj, null, null);

                    if (recorder == null) {
                        window.append('i', obj, " grava=null");
                    }
                    paramAdd = recorder.encode(obj, false);
                    lastText = ScriptText.describe((ImageFigure) obj);
                    ImageFigure ig = (ImageFigure) obj;

                    if ((ig.getHeight() <= 0)
                            || (ig.getWidth() <= 0)) {
                        paramAdd = recorder.encode(ig, false);
                        lastText = ScriptText.describe((ImageFigure) obj);
                    }
                    if ((ig.getHeight() <= 0)
                            || (ig.getWidth() <= 0)) {
                        System.out.println("ATENÇÃO! \n A imagem " + ig.getFileName() + " foi codificada com falha!!\b"
                                + "O gravador de script não pode anotar esta instrução, a imagem está sem dimensões " +
                                "(" + ig.getWidth() + "," + ig.getHeight() + ")");
                    } else {
                        window.append('i', obj, lastText);
                    }
                    break;
                }

                // Every other code is treated as a line type: ScriptText.describeLine gets the
                // code and may return null, in which case nothing is recorded or queued. Otherwise
                // the start and end become inputs. An object that is not a Line is only printed,
                // and an entry with id -4 is queued.
                default:
                    if (obj instanceof Line) {
                        String lineText = ScriptText.describeLine(document, op, (Line) obj);
                        if (lineText == null) {
                            return;
                        } else {
                            id_obj = recordDependencies(obj, ((Line) obj).getStart(), ((Line) obj).getEnd());
                            paramAdd = recorder.encode(obj, false);
                            lastText = lineText;


                            window.append('i', obj, lastText);
                        }
                    } else {
                        System.err.println("[Scr] esperava um objeto do tipo Reta, veio " + obj);
                    }
            }
        }
        catch (Exception e) {
            // Any exception in a branch, including a failed cast, ends here; the entry is still
            // queued, marked with -4.
            id_obj = -4;
            System.err.println("Erro: Script com op="
                    + op + " obj=" + obj);
            e.printStackTrace();
        }


        // Each path that does not return early queues exactly one entry here.
        operations.add(id_obj, obj, paramAdd, lastText);
    }

    /**
     * The operands array must hold at least two figures: index 0 is the source and index 1 the
     * parent, and both become inputs. An array that is too short throws out of this method, and
     * nothing is queued.
     */
    public void writeTransformOperation(Construction x, int type) {
        FigureOperation to = (FigureOperation) x;
        Figure[] mfs = to.getOperands();
        Figure source = mfs[0];
        Figure parent = mfs[1];

        int id_obj = recordDependencies(x, source, parent);
        String paramAdd = recorder.encode(x, false);
        lastText = ScriptText.describe((Figure) x, source, parent);

        operations.add(id_obj, x, paramAdd, lastText);
        window.append('i', x, lastText);
    }

    /**
     * Both operands become inputs before the operation itself is added, registered, encoded and
     * queued.
     */
    public void writeBinaryOperation(FigureOperation tbo, Figure p1, Figure p2, int type) {
        int id_obj = recordDependencies(tbo, p1, p2);
        String paramAdd = recorder.encode(tbo, false);
        lastText = ScriptText.describe(tbo, p1, p2);

        operations.add(id_obj, tbo, paramAdd, lastText);
        window.append('i', tbo, lastText);
    }

    /**
     * The two defining points become inputs, and the midpoint then gets a new script id; case 13
     * of writeOperation uses this path.
     */
    public void writeOperationWithPoints(MidPoint mp, Point p1, Point p2) {
        int id_obj = recordDependencies(mp, p1, p2);
        String paramAdd = recorder.encode(mp, false);
        lastText = ScriptText.describe(mp);

        operations.add(id_obj, mp, paramAdd, lastText);
        window.append('i', mp, lastText);
    }

    /**
     * Builds the code line directly rather than through encode. The entry's id is the object's
     * order in the recorder, not a script id. typeCode may give -1 for an unknown object, and that
     * -1 is written into the line. Unlike the text event, this line has no trailing newline.
     */
    public void writeObjectEvent(Construction cptr, int order) {
        String code = "{0:101, {141 " +
                typeCode(cptr) + ":" + order + " " +
                "@|" + " " + recorder.encodeColor(cptr) + " " +
                "@|" + "}}" + "!";

        lastText = ScriptText.describeColor(cptr, order);
        window.append('e', cptr, lastText);

        operations.add(order, cptr, code, lastText);
    }

    /**
     * A TextLabel's typeCode is 4. The line ends in "\n", and buildScript adds another one after
     * it.
     */
    public void writeTextEvent(TextLabel label, int order) {
        String code =
                "{0:101, {142" +
                " " + typeCode(label) + ":" + order + " " +
                "@|" + " " + recorder.encodeColor(label) + " " +
                "@|" + "}}" + "!" + "\n";
        lastText = ScriptText.describeColor(label, order);

        window.append('e', label, lastText);
        operations.add(order, label, code, lastText);

    }

    /**
     * Writes a font entry and, when needed, a colour entry for a figure, a text label or a
     * measure. The branch tests run in that order, and any other construction is reported and
     * skipped. order comes from the recorder: the object's own order for a figure, the target's
     * order for a label, and orderOfMeasure for a measure. Both the font entry and the colour
     * entry use it as their id.
     */
    public void writeFont(Construction cptr) {
        String paramAdd = "";
        String code = "";
        int order = -1;
        Font f = null;
        TextLabel tl = null;

        if (cptr instanceof Figure) {
            // order is the object's order in the recorder and becomes the id of the font and colour
            // operations.
            order = recorder.orderOf(cptr);
            if (((Figure) cptr).getLabel() != null) {
                f = ((Figure) cptr).getLabel().getFont();
                paramAdd = ((Figure) cptr).getLabel().getText();
            } else {
                // A figure with no label has no font, so only the colour step below can write
                // anything for it, and its name in the text is its order number.
                paramAdd = "" + order;
            }
        } else if (cptr instanceof TextLabel) {
            tl = (TextLabel) cptr;
            order = recorder.orderOf(((TextLabel) cptr).getTarget());
            f = ((TextLabel) cptr).getFont();
            paramAdd =
                    ((TextLabel) cptr).getText() != null ? ((TextLabel) cptr).getText() : "" + order;
        } else if (cptr instanceof Measure) {
            order = recorder.orderOfMeasure(cptr);
            f = ((Measure) cptr).getFont();
            paramAdd = ((Measure) cptr).label;
        } else {
            System.err.println(
                    "Erro: em algoritmo geometrico, ao escrever fonte " + cptr);
            return;
        }

        // No font means no font entry, but the colour checks below still run.
        if (f != null) {
            code = "{0:101, {140" +
                    " " + typeCode(cptr) + ":" + order + " " +
                    "@|" + " " + recorder.encodeFont(f) + " " +
                    "@|" + "}}" + "!" + "\n";
            lastText = ScriptText.describeFont(paramAdd, f);
            window.append('e', cptr, lastText);
            operations.add(order, cptr, code, lastText);
        }

        // A figure whose getDrawMode() is 1 gets a colour entry even when its colour equals the
        // default.
        boolean foiCor = false;
        if (cptr instanceof Figure) {
            if (((Figure) cptr).getDrawMode() == 1) {
                foiCor = true;
            }
        }

        // A TextLabel is left out here and handled by writeTextEvent below; a null colour writes
        // nothing.
        if (!(cptr instanceof TextLabel)) {
            if (cptr.getColor() != null) {
                if (!Settings.defaultColor(cptr).equals(cptr.getColor())
                    || foiCor) {
                    writeObjectEvent(cptr, order);
                }
            }

        }

        if (tl != null) {
            if (!Settings.defaultColor(tl).equals(tl.getColor())) {
                writeTextEvent(tl, order);
            }

        }

    }

    /**
     * Emits one hide entry, with id -1, for every item in the list that can be resolved. A null or
     * empty list writes nothing. The first item must be in the recorder unless it is a TextLabel;
     * otherwise a dialog is shown and nothing is written.
     */
    public void writeHide(FigureList list) {
        int order = 0;
        String text = ScriptText.hideStart();

        if (list == null) {
            return;
        }

        Construction cptr = list.first();
        if (cptr == null) {
            return;
        }

        int c = 0;

        if (recorder == null) {
            new MessageDialog(
                    Messages.get("msgScrEscondaInvalido") + " (null)");
            logger.write(Messages.get("msgSrcEscondaInvalido") + "(" + cptr + ")");
            return;
        } else {
            try {
                c = recorder.indexOf(cptr);

                if (!(cptr instanceof TextLabel)) {
                    if (c == -1) {
                        new MessageDialog(
                                Messages.get("msgScrEscondaInvalido"));
                        logger.write(Messages.get("msgSrcEscondaInvalido") + "(" + cptr + ")");
                        return;
                    }
                }


            } catch (Exception e) {
                System.err.println("Erro: em algoritmo geometrico,  ao tentar esconder ("
                        + cptr + ")" + e);
                return;
            }
        }

        String paramAdr = "{0:101, {103";

        // An item that is not in the recorder is kept only if it is a TextLabel whose target is in
        // the recorder, or a Measure that indexOfMeasure finds. A label that is itself in the
        // recorder is treated as a plain object. For example, a point at order 2 followed by the
        // label of a segment at order 5 gives "{0:101, {103 0:2 1:5}}!".
        while (cptr != null) {
            boolean isLabel = false;
            if (recorder.indexOf(cptr) == -1) {
                if (cptr instanceof TextLabel) {
                    isLabel = true;
                    if (recorder.indexOf(((TextLabel) cptr).getTarget()) == -1) {
                        cptr = list.next();
                        continue;
                    }
                } else if (cptr instanceof Measure) {
                    if (recorder.indexOfMeasure(cptr) == -1) {
                        System.err.println("Erro: em algoritmo geometrico, escrever esconda obj.id()="
                                + cptr.getId() + " | indice_vetor_M(obj.id())=" + (recorder.indexOfMeasure(cptr)));
                        cptr = list.next();
                        continue;
                    }
                } else {
                    cptr = list.next();
                    continue;
                }

            }

            // oid is used only in the error message below.
            int oid = 0;
            if (isLabel) {
                oid = ((TextLabel) cptr).getTarget().getId();
                order = recorder.orderOf(((TextLabel) cptr).getTarget());
            } else {
                oid = cptr.getId();
                order = (cptr instanceof Measure) ? recorder.orderOfMeasure(cptr) : recorder.orderOf(cptr);
            }

            // A non-label item must also be known through idMap or as a parameter; otherwise it is
            // skipped with a message.
            if (!isLabel) {
                if (!isRegistered(cptr)) {
                    System.err.println("Erro: em algoritmo geometrico, tentando esconder objeto de \"" +
                            ScriptText.name(cptr, null) + "\" " + "id=" + cptr.getId() +
                            " (" + oid + "," + order + ")" +
                            " Nao foi criado durante a gravacao do \"script\"?");
                    cptr = list.next();
                    continue;
                }
            }


            if (isLabel) {
                paramAdr += " " + 1 + ":" + order ;
                text += ScriptText.hidden((TextLabel) cptr);
            } else {
                if (cptr instanceof Measure) {
                    paramAdr += " " + 0 + ":" + order;
                } else {
                    paramAdr += " " + 0 + ":" + order;
                }

                // PolygonFigure and InteriorCircle are tested before the general Figure so that
                // their own hidden() overloads are chosen.
                if (cptr instanceof PolygonFigure) {
                    text += ScriptText.hidden((PolygonFigure) cptr);
                } else if (cptr instanceof InteriorCircle) {
                    text += ScriptText.hidden((InteriorCircle) cptr);
                } else if (cptr instanceof Figure) {
                    text += ScriptText.hidden((Figure) cptr);
                } else if (cptr instanceof Angle) {
                    text += ScriptText.hidden((Angle) cptr);
                } else if (cptr instanceof Measure) {
                    text += ScriptText.hidden((Measure) cptr);
                }
            }

            cptr = list.next();
        }

        // The entry is queued even when every item was skipped, and its code then holds only the
        // opening and closing parts.
        lastText = ScriptText.hide(text);
        window.append('h', list, lastText);

        operations.add(-1, list, paramAdr +
                "}}" + "!" + "\n", lastText);

    }

    /**
     * Queued with id -2; the text is placed between double quotes just as it is given.
     */
    public void writeText(String text) {
        lastText = ScriptText.comment(text);
        window.append('p', text, lastText);

        String paramAdd = "{0:101, {105" + " \"" + text + "\"" + "}}" + "!" + "\n";

        operations.add(-2, text, paramAdd, lastText);

    }

    /**
     * Reads and clears the window's comment area, then queues the text the same way as writeText;
     * it needs a window.
     */
    public void writeInputText() {
        String s = this.window.commentArea.getText();
        this.window.commentArea.setText("");
        lastText = ScriptText.comment(s);
        window.append('p', s, lastText);
        operations.add(-2, s, "{0:101, {105" + " \"" + s + "\"}}" + "!" + "\n", lastText);

    }


    /**
     * The tests run in order, so an object matching more than one type gets the first match:
     * InteriorCircle before Arc, and Boundary before Segment before Line. A TextLabel shares code
     * 4 with Line. An unknown type is logged and returns -1.
     */
    public static int typeCode(
            Construction cptr) {
        int vm = -1;

        if (cptr instanceof Point) {
            vm = 0;
        } else if (cptr instanceof InteriorCircle) {
            vm = 21;
        } else if (cptr instanceof Arc) {
            vm = 3;
        } else if (cptr instanceof Boundary) {
            vm = 6;
        } else if (cptr instanceof Segment) {
            vm = 5;
        } else if (cptr instanceof Line) {
            vm = 4;
        } else if (cptr instanceof Measure) {
            vm = 7;
        } else if (cptr instanceof TextLabel) {
            vm = 4;
        } else if (cptr instanceof PolygonFigure) {
            vm = 15;
        } else {
            String paramOrg = ": " + ScriptText.name(cptr, null);
            System.err.println(Messages.get("msgErroObjDesconhecido") + paramOrg);
            logger.write(Messages.get("msgErroObjDesconhecido") + paramOrg);
            return (-1);
        }
        return vm;
    }

    /**
     * The writeOperation code of a construction; subclasses are tested before the classes they
     * extend, and any other construction gets its typeCode.
     */
    public static int codeOf(Construction c) {
        if (c instanceof MidPoint) {
            return 13;
        } else if (c instanceof DistancePoint) {
            return 16;
        } else if (c instanceof Trace) {
            return 2;
        } else if (c instanceof Point) {
            return 0;
        } else if (c instanceof Translation) {
            return 14;
        } else if (c instanceof Arc) {
            return 3;
        } else if (c instanceof Boundary) {
            return 6;
        } else if (c instanceof Segment) {
            return 5;
        } else if (c instanceof Line) {
            return 4;
        } else if (c instanceof PolygonFigure) {
            return 15;
        } else if (c instanceof Locus) {
            return 17;
        } else if (c instanceof Style) {
            return 8;
        }
        // A construction that matches none of the tests above reaches typeCode; a Measure there
        // gets 7, and an unknown type is logged and gets -1.
        return typeCode(c);
    }

    /**
     * Pairs the selected objects, in order, with the recurrence parameters, in order. It succeeds
     * only when every pair is type-compatible and every parameter has been used. Selected objects
     * beyond the last parameter are skipped, but an object of unknown type still ends the method
     * silently.
     */
    public void writeRecurrence(Vector selection) {
        int tipoCode;
        boolean foiErro = false;
        String paramAdd = "{0:101, {104";
        String names = "";

        if (recurrenceEmpty) {
            System.err.println(Messages.get("msgErroRecorrenciaVazio"));
            logger.write(Messages.get("msgErroRecorrenciaVazio"));
            new MessageDialog(
                    Messages.get("msgErroRecorrenciaVazio"));
            return;
        }

        Enumeration elems = selection.elements();
        Enumeration parameters = recurrence.elements();

        while (elems.hasMoreElements()) {
            Construction cptr = (Construction) elems.nextElement();

            if ((tipoCode = typeCode(cptr)) == -1) {
                return;
            }


            if (!parameters.hasMoreElements()) {
                continue;
            } else {
                ScriptParameter parameter = (ScriptParameter) parameters.nextElement();

                // Lines may stand in for segments and semi-lines, segments for semi-lines.
                if ((tipoCode != parameter.type)
                        && ((tipoCode != 4) || ((parameter.type != 5) && (parameter.type != 6)))
                        && ((tipoCode != 5) || (parameter.type != 6))) {
                    // For example, a selected line (4) for a segment parameter (5) passes, but a
                    // segment (5) for a line parameter (4) fails.
                    foiErro = true;
                    break;
                }

                // Uses the recorder index, not orderOf as the hide and font entries do.
                paramAdd += " " + tipoCode + ":" + recorder.indexOf(cptr);

                if (cptr instanceof Figure) {
                    names += ((Figure) cptr).getLabel().getText() + ",";
                } else {
                    names += recorder.indexOf(cptr) + ",";
                }

            }

        }



        // Leftover parameters mean the selection had fewer objects than the recurrence needs, and
        // the call fails with a dialog.
        if ((foiErro == false)
                && !parameters.hasMoreElements()) {


            FigureList list = FigureList.from(selection);

            lastText = ScriptText.recurrence(names);

            window.append('r', list, lastText);
            operations.add(-3, list, paramAdd +
                    "}}" + "!" + "\n", lastText);

            // From here on, every new parameter created by recordDependency triggers the
            // recurrence warning.
            hasRecurrence = true;
            recurrenceCount++;
        } else {
            System.err.println("[Scr] " + foiErro + " " + parameters.hasMoreElements());
            logger.write(Messages.get("msgErroRecParamErro1"));
            new MessageDialog(
                    Messages.get("msgErroRecParamErro1"));
        }
    }

    /**
     * Builds the header from Recorder.header, then the parameter line from the recurrence, then
     * one line for each queued operation. Reading removes entries from the queue, so a second call
     * returns only the header and the parameter line.
     */
    public String buildScript() {
        String s = "";
        String paramAdd = "";

        paramAdd = Recorder.header(false);
        paramAdd += "{0:101, {102";
        if (recurrence != null) {
            String s2 = Recurrence.toScript(recurrence);
            paramAdd += s2;
        }
        paramAdd += "}}" + "!" + "\n";

        if (operations != null) {
            while (operations.size() > 0) {

                s = operations.removeFirst();

                paramAdd += s + "\n";
            }
        } else {
            System.err.println("Erro: em gravação de script, tentando 'monta_string_gravar' mas as operacoes estão vazias!");
        }

        return (paramAdd);
    }

    /**
     * Returns 1 on success and -1 on an IOException. writeBytes keeps only the low byte of each
     * char. Because buildScript has already drained the queue, a failure during writing leaves the
     * queue empty. After success the window is disposed and the script menu is told the script was
     * saved.
     */
    public int saveToFile(String nome) {
        DataOutputStream o = null;
        try {
            o = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(nome)));
            o.writeBytes(buildScript());
            o.flush();
            o.close();
        } catch (IOException e) {
            try { if (o != null) o.close(); } catch (IOException e2) { }
            String ls = Messages.get("msgErroScrGravaDisco");

            System.err.println(ls + " (arquivo " + nome + ")");
            logger.write(ls);
            new MessageDialog(ls);
            return (-1);
        }

        dispose();
        document.getScriptMenu().scriptSaved();

        return (1);
    }

    /**
     * Each non-null input that the Recorder does not hold becomes a parameter. The check uses
     * recorder.indexOf, not isRegistered, so an input already in the Recorder never becomes a
     * parameter. obj is added to the Recorder if absent and always gets a new script id, even when
     * it was registered before.
     */
    private int recordDependencies(Construction obj, Construction d1, Construction d2) {

        if (d1 != null) {
            if (recorder.indexOf(d1) == -1) {
                recordDependency(obj, d1);
            }

        }


        if (d2 != null) {
            if (recorder.indexOf(d2) == -1) {
                recordDependency(obj, d2);
            }

        }

        if (recorder.indexOf(obj) == -1) {
            recorder.add(obj);
        }

        return registerObject(obj);
    }

    /**
     * An input already in the Recorder returns its recorder index, which is not a script id. A new
     * input is added to the Recorder, wrapped in a ScriptParameter with the next script id,
     * appended to the recurrence and shown in the window, and that id is returned. Callers in this
     * class ignore the return value.
     */
    private int recordDependency(Construction obj, Construction dependency) {
        int et = -1;
        String label = "";

        // A Figure's type code comes from tests in a fixed order: Point, then Boundary before
        // Segment before Line, then InteriorCircle before Arc. Any other construction gets code 7
        // only if it is a Measure, and otherwise keeps -1.
        if (dependency instanceof Figure) {
            if (((Figure) dependency).getLabel() != null) {
                label = ((Figure) dependency).getLabel().getText();
            } else {
                label = "" + dependency.getId();
            }

            if (dependency instanceof Point) {
                et = 0;
            } else if (dependency instanceof Boundary) {
                et = 6;
            } else if (dependency instanceof Segment) {
                et = 5;
            } else if (dependency instanceof Line) {
                et = 4;
            } else if (dependency instanceof InteriorCircle) {
                et = 21;
            } else if (dependency instanceof Arc) {
                et = 3;
            } else if (dependency instanceof PolygonFigure) {
                et = 15;
            }
        } else if (dependency instanceof Construction) {
            label = "" + dependency.getId();
            if (dependency instanceof Measure) {
                et = 7;
            }
        }

        int index = recorder.indexOf(dependency);
        if (index == -1) {
            int newIndex = recorder.add(dependency);

            // With nextId at 3, the parameter gets id 4 and nextId is left at 4; the parameter
            // also keeps its recorder index.
            ScriptParameter parameter = new ScriptParameter(++nextId, et, label, newIndex, dependency, obj);


            if (recurrence == null) {
                recurrence = new Recurrence(parameter);
            } else {
                recurrence.add(parameter);
            }

            if (recurrenceEmpty) {
                recurrenceEmpty = false;
            }


            if (hasRecurrence) {
                new MessageDialog(
                        Messages.get("msgErroRecorrencia1"));
                logger.write(Messages.get("msgErroRecorrencia1"));
            }

            window.addParameter(parameter, obj,
                    Recorder.typeName(parameter.type) +
                    "(" + parameter.label + "); ");
            return nextId;
        } else
 {
            return (index);
        }

    }

    /**
     * Always hands out a fresh id, even for a construction id already mapped. If construction 17
     * is mapped to 5 and later to 8, the map keeps 8.
     */
    private int mapId(int id) {
        Integer i1 = new Integer(id),
                i2;

        i2 = new Integer(++nextId);

        idMap.put(i1, i2);

        return i2.intValue();
    }

    /**
     * A null object is logged and gives -1, with nothing added. Otherwise the object is appended
     * to objects, duplicates included, and given a new id by mapId.
     */
    private int registerObject(Construction obj) {
        if (obj == null) {
            logger.write(Messages.get("msgErrScriptObjVazio"));
            System.err.println(
                    Messages.get("msgErrScriptObjVazio") +
                    ": " + obj);
            return (-1);
        }

        objects.add(obj);
        return mapId(obj.getId());
    }

    // Registered either as a recorded object or as a parameter of the recurrence.
    private boolean isRegistered(Construction obj) {
        // A null obj throws here. An object counts as known if idMap holds its id or if any
        // recurrence parameter has an objectId equal to it; the parameters are checked in a linear
        // scan.
        int id2 = obj.getId();

        if (idMap.containsKey(new Integer(obj.getId()))) {
            return true;
        }
        if (recurrence == null) {
            return false;
        }
        Enumeration elems = recurrence.elements();
        while (elems.hasMoreElements()) {
            if (((ScriptParameter) elems.nextElement()).objectId == id2) {
                return true;
            }
        }
        return false;
    }
}
