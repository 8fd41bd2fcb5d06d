# UMAP control file (made-up data): the mapping table beside this file, the width of each
# packed mapped code, and the grouper versions the table serves (the last is used when the
# configuration names none).
table=umap_table.csv
dx_width=7
sg_width=7
versions=350,360,370,371,372,380,390,400
