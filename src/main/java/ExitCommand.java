public class ExitCommand implements Command {

    //exit directly if the record is saved, otherwise ask to save

    public void execute() {
        MenuFrame1 MF = MenuFrame1.getMenuFrame1();
        // Exits immediately only when RecordS is set. Otherwise it asks whether to save.
        if (MF.RecordS)
            System.exit(0);
        else {
            SaveErr sp = new SaveErr("Do you want to save the changes?");
            sp.show();
        }
    }
}
